/*
 * An Exception that only carries a message string.
 */
package app.error

class MessageException(message: String) : Exception(message)

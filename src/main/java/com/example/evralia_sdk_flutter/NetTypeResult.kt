/*
 * An immutable pair of an integer and a string, the result type of EvraLiaProxy.getNatType, with
 * value equality from the data class.
 */
package com.example.evralia_sdk_flutter

data class NetTypeResult(val intValue: Int, val stringValue: String)

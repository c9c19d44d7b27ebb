/*
 * Defines an abstract HTTP request body that reports its length and media type and streams its
 * bytes into an okio sink. The companion builds bodies from byte arrays: create forwards to
 * toRequestBody, which checks the slice bounds once and returns a body that writes that slice on
 * each writeTo call.
 */
package okhttp3

import okhttp3.internal.checkOffsetAndCount
import okio.BufferedSink

abstract class RequestBody {

  abstract fun contentLength(): Long

  abstract fun contentType(): MediaType?

  open fun isDuplex(): Boolean = false

  open fun isOneShot(): Boolean = false

  abstract fun writeTo(sink: BufferedSink)

  companion object {

    @JvmStatic
    @JvmOverloads
    fun create(
      contentType: MediaType?,
      content: ByteArray,
      offset: Int = 0,
      byteCount: Int = content.size
    ): RequestBody = content.toRequestBody(contentType, offset, byteCount)

    fun ByteArray.toRequestBody(
      contentType: MediaType? = null,
      offset: Int = 0,
      byteCount: Int = size
    ): RequestBody {
      // Rejects a slice outside the array before any body exists, for example offset 8 with
      // byteCount 4 on a 10-byte array.
      checkOffsetAndCount(size.toLong(), offset.toLong(), byteCount.toLong())
      // Body backed by the given slice of this array
      return object : RequestBody() {
        override fun contentLength(): Long = byteCount.toLong()

        override fun contentType(): MediaType? = contentType

        override fun writeTo(sink: BufferedSink) {
          // The array is not copied, so the bytes are read when writeTo runs.
          sink.write(this@toRequestBody, offset, byteCount)
        }
      }
    }
  }
}

/*
 * Turns the EXIF Orientation tag of an image, given as bytes or as a file, into a rotation in
 * degrees through AndroidX ExifInterface. The file and Safely variants turn any exception into 0,
 * while the plain byte variant lets IOException reach the caller.
 */
package app.exif

import androidx.exifinterface.media.ExifInterface
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException

/**
 * 只读取 EXIF 里的 Orientation（不做 bitmap 解码，不做内容裁剪）
 */
object ExifOrientationReader {

    /**
     * 读取 EXIF Orientation 对应的旋转角度，读取失败时抛出异常。
     */
    @Throws(IOException::class)
    fun readRotationDegrees(bytes: ByteArray): Int {
        val input = ByteArrayInputStream(bytes)
        val metadata = ExifInterface(input)
        return metadata.rotationDegrees
    }

    /**
     * 读取文件中 EXIF Orientation 对应的旋转角度，读取失败时返回 0。
     */
    fun readRotationDegreesFromFile(file: File): Int {
        return try {
            val metadata = ExifInterface(file.absolutePath)
            metadata.rotationDegrees
        } catch (_: Exception) {
            // A 0 here cannot be told apart from an image that needs no rotation.
            0
        }
    }

    /**
     * 读取 EXIF Orientation 对应的旋转角度，读取失败时返回 0。
     */
    fun readRotationDegreesSafely(bytes: ByteArray): Int {
        return try {
            readRotationDegrees(bytes)
        } catch (_: Exception) {
            0
        }
    }

}

/*
 * Encodes a bitmap as JPEG at quality 80 into an in-memory byte array.
 */
package by.telvolin.app.file

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

class Compressor {
    fun compress(bitmap: Bitmap): ByteArray {
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)
        return stream.toByteArray()
    }
}

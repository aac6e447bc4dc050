/*
 * Creates empty .jpg files in app storage, named as the prefix, an underscore and random digits.
 * It also maps paths to file URIs and deletes files by URI, ignoring a URI with no path.
 */
package by.telvolin.app.file

import android.content.Context
import android.net.Uri
import java.io.File

class PhotoFileManager(private val context: Context) {

    fun createFile(prefix: String): File = File.createTempFile(prefix + "_", ".jpg", context.filesDir)

    fun getFileUriByFilePath(path: String): Uri = Uri.fromFile(File(path))

    fun deleteFileByURI(uri: Uri) {
        uri.path?.let { File(it).delete() }
    }
}

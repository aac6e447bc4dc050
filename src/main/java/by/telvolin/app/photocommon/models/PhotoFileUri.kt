/*
 * A saved photo's URI paired with its scan item id.
 */
package by.telvolin.app.photocommon.models

import android.net.Uri

data class PhotoFileUri(val uri: Uri, val documentScanItemId: Int)

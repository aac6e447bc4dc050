/*
 * A stored photo row: the saved path and its scan item id.
 */
package by.telvolin.app.photocommon.models

data class PhotoFile(val fileName: String, val documentScanItemId: Int)

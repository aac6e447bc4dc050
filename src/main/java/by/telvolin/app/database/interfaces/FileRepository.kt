/*
 * Storage contract for a session's photo records, read and bulk deleted by document flag and
 * deleted singly by scan item id.
 */
package by.telvolin.app.database.interfaces

import by.telvolin.app.photocommon.models.PhotoFile

interface FileRepository {
    suspend fun saveFile(path: String, sessionId: String, documentScanItemId: Int)
    suspend fun deleteByTypeAndSession(documentScanItemId: Int, sessionId: String)
    suspend fun deleteAllPhotoBySessionId(sessionId: String, isDocument: Boolean)
    suspend fun getPhotosBySessionId(sessionId: String, isDocument: Boolean): List<PhotoFile>
}

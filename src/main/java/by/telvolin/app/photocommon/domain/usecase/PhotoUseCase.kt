/*
 * Stores and finds the photos taken for document scan steps in the current session. Subclasses
 * supply getAllSessionPhotos as a stream of saved records, and the lookup methods map that stream
 * to file Uris through the file manager. Saving compresses a bitmap into a new file, then records
 * its path with the session id and scan item id. Deleting removes the database records first, then
 * the files. The session id is read from the session manager on every call.
 */
package by.telvolin.app.photocommon.domain.usecase

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

import by.telvolin.app.crashlytics.CrashLogger
import by.telvolin.app.database.interfaces.FileRepository
import by.telvolin.app.file.Compressor
import by.telvolin.app.file.PhotoFileManager
import by.telvolin.app.photocommon.models.DocumentScanItem
import by.telvolin.app.photocommon.models.PhotoFile
import by.telvolin.app.photocommon.models.PhotoFileUri
import by.telvolin.app.storage.interfaces.SessionManager

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

abstract class PhotoUseCase(
    private val context: Context,
    private val compressor: Compressor,
    private val fileManager: PhotoFileManager,
    private val fileRepository: FileRepository,
    private val sessionManager: SessionManager
) {

    abstract fun getAllSessionPhotos(): Flow<List<PhotoFile>>

    /**
     * Any exception from creating the file, writing it or saving the record is logged and not
     * rethrown, so the caller gets no failure signal.
     */
    suspend fun savePhotoFile(bitmap: Bitmap, documentScanItem: DocumentScanItem) {
        try {
            val file = fileManager.createFile(documentScanItem.filePrefix)
            file.writeBytes(compressor.compress(bitmap))
            fileRepository.saveFile(file.absolutePath, getSessionId(), documentScanItem.id)
        } catch (e: Exception) {
            CrashLogger.logException(e)
            e.printStackTrace()
        }
    }

    /**
     * Emits the Uri of the first record whose scan item id matches, or null if none match, and
     * emits again whenever the session photo list changes.
     */
    fun getCurrentPhotoByStep(documentScanItem: DocumentScanItem): Flow<Uri?> {
        return getAllSessionPhotos().map {
            it.filter { it.documentScanItemId == documentScanItem.id }
                .map { fileManager.getFileUriByFilePath(it.fileName) }
                .firstOrNull()
        }
    }

    fun getListPhotoFileUri(): Flow<List<PhotoFileUri>> {
        return getAllSessionPhotos().map {
            it.map { PhotoFileUri(fileManager.getFileUriByFilePath(it.fileName), it.documentScanItemId) }
        }
    }

    /**
     * Removes the records for this item in this session before deleting the one file at photoUri.
     */
    suspend fun deletePhotoByStep(documentScanItemId: Int, photoUri: Uri) {
        fileRepository.deleteByTypeAndSession(documentScanItemId, getSessionId())
        fileManager.deleteFileByURI(photoUri)
    }

    /**
     * Only the files in listPhotoUri are deleted; they are not looked up from the removed records.
     */
    suspend fun deleteAllPhotos(listPhotoUri: List<Uri>, isDocument: Boolean) {
        fileRepository.deleteAllPhotoBySessionId(getSessionId(), isDocument)
        listPhotoUri.forEach { fileUri ->
            fileManager.deleteFileByURI(fileUri)
        }
    }

    suspend fun getSessionId(): String {
        return sessionManager.getSession()
    }

    fun getSessionIdFlow(): Flow<String> {
        // Cold flow: each collector calls getSession itself and receives a single value.
        return flow {
            emit(sessionManager.getSession())
        }
    }
}

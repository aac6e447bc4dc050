/*
 * A photo use case whose session photo list holds only photos saved as documents.
 */
package by.telvolin.app.photocommon.domain.usecase

import android.content.Context
import by.telvolin.app.database.interfaces.FileRepository
import by.telvolin.app.file.Compressor
import by.telvolin.app.file.PhotoFileManager
import by.telvolin.app.storage.interfaces.SessionManager
import kotlinx.coroutines.flow.flow

class DocumentPhotoUseCase(
    context: Context,
    compressor: Compressor,
    fileManager: PhotoFileManager,
    private val fileRepository: FileRepository,
    sessionManager: SessionManager
) : PhotoUseCase(context, compressor, fileManager, fileRepository, sessionManager) {

    /**
     * The flow is cold: each collection calls getSessionId and queries again, and a selfie never
     * appears here.
     */
    override fun getAllSessionPhotos() = flow { emit(fileRepository.getPhotosBySessionId(getSessionId(), true)) }
}

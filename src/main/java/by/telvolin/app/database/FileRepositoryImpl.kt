/*
 * Keeps a record of each saved photo in an SQLite table named photo, with its session, scan item
 * and whether the item is a document, and serves those records back. Saving looks up the item's
 * document flag from DocumentScanItem, so later reads and bulk deletes can split documents from
 * other photos within one session.
 */
package by.telvolin.app.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import by.telvolin.app.database.interfaces.FileRepository
import by.telvolin.app.photocommon.models.DocumentScanItem
import by.telvolin.app.photocommon.models.PhotoFile

class FileRepositoryImpl(context: Context) : FileRepository, SQLiteOpenHelper(context, "photos.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE photo (file_name TEXT, session_id TEXT, scan_item_id INTEGER, is_document INTEGER)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    override suspend fun saveFile(path: String, sessionId: String, documentScanItemId: Int) {
        // first throws NoSuchElementException for an id that matches no DocumentScanItem;
        // PASSPORT_MAIN (id 1) stores 1 and SELFIE (id 3) stores 0.
        val isDocument = DocumentScanItem.values().first { it.id == documentScanItemId }.isDocument
        writableDatabase.execSQL("INSERT INTO photo VALUES (?, ?, ?, ?)", arrayOf(path, sessionId, documentScanItemId, isDocument))
    }

    override suspend fun deleteByTypeAndSession(documentScanItemId: Int, sessionId: String) {
        writableDatabase.delete("photo", "scan_item_id = ? AND session_id = ?", arrayOf("$documentScanItemId", sessionId))
    }

    override suspend fun deleteAllPhotoBySessionId(sessionId: String, isDocument: Boolean) {
        writableDatabase.delete("photo", "session_id = ? AND is_document = ?", arrayOf(sessionId, flag(isDocument)))
    }

    override suspend fun getPhotosBySessionId(sessionId: String, isDocument: Boolean): List<PhotoFile> {
        return readableDatabase.rawQuery(
            "SELECT file_name, scan_item_id FROM photo WHERE session_id = ? AND is_document = ? ORDER BY rowid",
            arrayOf(sessionId, flag(isDocument))
        ).use { generateSequence { if (it.moveToNext()) PhotoFile(it.getString(0), it.getInt(1)) else null }.toList() }
    }

    /**
     * Arguments go in as strings; the INTEGER column's affinity turns "1" or "0" into a number, so
     * they match the stored flags.
     */
    private fun flag(value: Boolean) = if (value) "1" else "0"
}

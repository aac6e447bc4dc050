/*
 * Source of the access token, app language and session id, read in suspend calls.
 */
package by.telvolin.app.storage.interfaces

interface SessionManager {
    suspend fun getAccessToken(): String
    suspend fun getAppLanguage(): String
    suspend fun getSession(): String
}

/*
 * Reads the access token, language and session id from the private SharedPreferences file named
 * session. When a key is unset, each read falls back: an empty token, the default locale's
 * language, or a new session id.
 */
package by.telvolin.app.storage

import android.content.Context
import by.telvolin.app.storage.interfaces.SessionManager
import java.util.Locale
import java.util.UUID

class SessionManagerImpl(context: Context) : SessionManager {
    companion object {
        const val PREFERENCES = "session"
        const val ACCESS_TOKEN_KEY = "access_token"
        const val APP_LANGUAGE_KEY = "app_language"
        const val SESSION_ID_KEY = "session_id"
    }

    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    override suspend fun getAccessToken() = preferences.getString(ACCESS_TOKEN_KEY, null).orEmpty()

    override suspend fun getAppLanguage() = preferences.getString(APP_LANGUAGE_KEY, null) ?: Locale.getDefault().language

    /**
     * The first call stores a random UUID; apply writes to disk later, but the in-memory value
     * makes later calls return the same id.
     */
    override suspend fun getSession() = preferences.getString(SESSION_ID_KEY, null)
        ?: UUID.randomUUID().toString().also { preferences.edit().putString(SESSION_ID_KEY, it).apply() }
}

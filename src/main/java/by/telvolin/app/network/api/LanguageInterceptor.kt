/*
 * Adds an Accept-Language header carrying the app language from SessionManager to every request
 * before passing it down the chain.
 */
package by.telvolin.app.network.api

import by.telvolin.app.storage.interfaces.SessionManager
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class LanguageInterceptor(private val sessionManager: SessionManager) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Blocks the calling network thread while the suspend getter runs.
        val language = runBlocking { sessionManager.getAppLanguage() }
        val request = chain.request().newBuilder().addHeader(
            "Accept-Language",
            language
        ).build()
        return chain.proceed(request)
    }
}

/*
 * Attaches a bearer Authorization header, built from the SessionManager access token, to every
 * request passing through OkHttp.
 */
package by.telvolin.app.network.api

import by.telvolin.app.storage.interfaces.SessionManager
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class AccessTokenInterceptor(private val sessionManager: SessionManager) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // runBlocking bridges the suspend getter, holding the OkHttp thread until the token
        // returns.
        val token = runBlocking { sessionManager.getAccessToken() }

        val request = chain.request().newBuilder()
            .addHeader("Authorization", "Bearer $token").build()
        return chain.proceed(request)
    }
}

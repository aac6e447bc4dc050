/*
 * Builds the app's shared services once, in onCreate, and keeps them in fields that other code
 * reads from the Application, as the tests do. The crash logger's global service is set first, so
 * a CrashLogger.logException call made while the rest is being built does not hit an uninitialized
 * lateinit. One SessionManagerImpl is created before the HTTP client and the photo use case, and
 * that same instance is handed to both interceptors and to the use case.
 */
package by.telvolin.app

import android.app.Application
import by.telvolin.app.cloudmessages.CloudMessageService
import by.telvolin.app.crashlytics.CrashLogger
import by.telvolin.app.database.FileRepositoryImpl
import by.telvolin.app.file.Compressor
import by.telvolin.app.file.PhotoFileManager
import by.telvolin.app.location.LocationServiceAbstract
import by.telvolin.app.mobileservices.services.cloudmessages.CloudMessageServiceImpl
import by.telvolin.app.mobileservices.services.crashlytics.CrashLoggerServicesImpl
import by.telvolin.app.mobileservices.services.location.LocationServiceImpl
import by.telvolin.app.network.api.AccessTokenInterceptor
import by.telvolin.app.network.api.LanguageInterceptor
import by.telvolin.app.photocommon.domain.usecase.DocumentPhotoUseCase
import by.telvolin.app.photocommon.domain.usecase.PhotoUseCase
import by.telvolin.app.storage.SessionManagerImpl
import by.telvolin.app.storage.interfaces.SessionManager
import okhttp3.OkHttpClient

class App : Application() {
    lateinit var cloudMessageService: CloudMessageService
    lateinit var locationService: LocationServiceAbstract
    lateinit var sessionManager: SessionManager
    lateinit var okHttpClient: OkHttpClient
    lateinit var photoUseCase: PhotoUseCase

    override fun onCreate() {
        super.onCreate()
        CrashLogger.services = CrashLoggerServicesImpl()
        cloudMessageService = CloudMessageServiceImpl()
        locationService = LocationServiceImpl(this)
        sessionManager = SessionManagerImpl(this)
        // OkHttp runs application interceptors in the order they are added, so the token
        // interceptor runs before the language interceptor.
        okHttpClient = OkHttpClient.Builder()
            .addInterceptor(AccessTokenInterceptor(sessionManager))
            .addInterceptor(LanguageInterceptor(sessionManager))
            .build()
        photoUseCase = DocumentPhotoUseCase(
            this, Compressor(), PhotoFileManager(this), FileRepositoryImpl(this), sessionManager
        )
    }
}

/*
 * Global entry for logging exceptions; services must be set first, as App does.
 */
package by.telvolin.app.crashlytics

object CrashLogger {
    lateinit var services: CrashLoggerServices

    fun logException(throwable: Throwable) {
        services.logThrowable(throwable)
    }
}

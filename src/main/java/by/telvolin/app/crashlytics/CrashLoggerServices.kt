/*
 * Backend for crash reports: plain messages, throwables and typed custom key values.
 */
package by.telvolin.app.crashlytics

interface CrashLoggerServices {
    fun log(log: String)
    fun logThrowable(throwable: Throwable)
    fun <T> setCustomKey(customKey: String, value: T)
}

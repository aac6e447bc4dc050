/*
 * Forwards log messages, recorded exceptions and custom key-value pairs to the Firebase
 * Crashlytics singleton. The generic setCustomKey sorts each value by its runtime type into a
 * private typed helper, because the Crashlytics setCustomKey API has a separate overload per value
 * type.
 */
package by.telvolin.app.mobileservices.services.crashlytics

import by.telvolin.app.crashlytics.CrashLoggerServices
import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashLoggerServicesImpl: CrashLoggerServices {
    /**
     * Fetched once at construction and shared by every method below.
     */
    private val crashlytics = FirebaseCrashlytics.getInstance()

    override fun log(log: String) {
        crashlytics.log(log)
    }

    override fun logThrowable(throwable: Throwable) {
        crashlytics.recordException(throwable)
    }

    /**
     * The value is matched on its runtime type because T is erased; a value of any other type,
     * such as a Short, a list or null, matches no branch and is dropped without being sent.
     */
    override fun <T> setCustomKey(customKey: String, value: T) {
        when (value) {
            is String -> setCustomKeyString(customKey, value)
            is Int -> setCustomKeyInt(customKey, value)
            is Float -> setCustomKeyFloat(customKey, value)
            is Long -> setCustomKeyLong(customKey, value)
            is Boolean -> setCustomKeyBoolean(customKey, value)
            is Double -> setCustomKeyDouble(customKey, value)
        }
    }

    private fun setCustomKeyBoolean(customKey: String, value: Boolean) {
        crashlytics.setCustomKey(customKey, value)
    }

    private fun setCustomKeyLong(customKey: String, value: Long) {
        crashlytics.setCustomKey(customKey, value)
    }

    private fun setCustomKeyFloat(customKey: String, value: Float) {
        crashlytics.setCustomKey(customKey, value)
    }

    private fun setCustomKeyInt(customKey: String, value: Int) {
        crashlytics.setCustomKey(customKey, value)
    }

    private fun setCustomKeyString(customKey: String, value: String) {
        crashlytics.setCustomKey(customKey, value)
    }

    private fun setCustomKeyDouble(customKey: String, value: Double) {
        crashlytics.setCustomKey(customKey, value)
    }
}

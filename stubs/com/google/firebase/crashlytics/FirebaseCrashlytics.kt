// Stand-in for Firebase Crashlytics, which needs a Firebase project: the members that the app calls,
// writing each record to Logcat.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
    companion object {
        private const val TAG = "FirebaseCrashlytics"
        private val instance = FirebaseCrashlytics()

        fun getInstance(): FirebaseCrashlytics = instance
    }

    fun log(message: String) = Log.i(TAG, message)

    fun recordException(throwable: Throwable) = Log.e(TAG, "recordException", throwable)

    fun setCustomKey(key: String, value: Any) = Log.i(TAG, "$key = $value (${value.javaClass.simpleName})")
}

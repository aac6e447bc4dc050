/*
 * Base for location services: subclasses post fixes to lastLocation and keep isObserve.
 */
package by.telvolin.app.location

import android.content.Context
import androidx.lifecycle.MutableLiveData
import by.telvolin.app.TwoStateData

abstract class LocationServiceAbstract(context: Context) {
    val lastLocation = MutableLiveData<TwoStateData<Coordinates>>()

    /** How old, in minutes, a cached fix may be. */
    protected val minutes = 5L

    protected var isObserve = false

    /**
     * Renamed on the JVM, because the property's getter already takes the name isObserve.
     */
    @JvmName("isObserving")
    fun isObserve(): Boolean = isObserve

    fun getInterval(): Long = 10_000L

    fun getFastestInterval(): Long = 5_000L

    abstract fun getLastLocation()

    abstract fun removeLocationCallback()
}

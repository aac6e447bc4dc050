/*
 * Supplies the device position from the fused location provider, posting results to the inherited
 * lastLocation as TwoStateData.success. getLastLocation tries the cached fix first; if it is
 * missing, too old, or the call throws, postCoordinates starts a high-accuracy update subscription
 * unless one is running. The callback posts the first fix and then unsubscribes, clearing
 * isObserve so a later lookup can subscribe again.
 */
package by.telvolin.app.mobileservices.services.location

import android.annotation.SuppressLint
import android.content.Context
import by.telvolin.app.TwoStateData
import by.telvolin.app.location.Coordinates
import by.telvolin.app.location.LocationServiceAbstract
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import java.util.concurrent.TimeUnit

class LocationServiceImpl(context: Context) : LocationServiceAbstract(context) {
    private val fusedLocationProvider = LocationServices.getFusedLocationProviderClient(context)

    private val locationRequest: LocationRequest = LocationRequest.create().apply {
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        interval = super.getInterval()
        fastestInterval = super.getFastestInterval()
    }

    @SuppressLint("MissingPermission")
    override fun getLastLocation() {
        try {
            // If minutes were 5, a fix stamped 4 minutes ago is posted directly, while one stamped
            // 6 minutes ago falls back to live updates.
            fusedLocationProvider.lastLocation.addOnSuccessListener { location ->
                // The cached location is used only if it is not older than the configured number of minutes
                if (location != null && location.time > System.currentTimeMillis() - TimeUnit.MILLISECONDS.convert(minutes, TimeUnit.MINUTES))
                    postCoordinates(Coordinates(location.latitude, location.longitude))
                else
                    postCoordinates(null)
            }
        } catch (e: Exception) {
            postCoordinates(null)
        }
    }

    private fun postCoordinates(coordinates: Coordinates?) {
        when {
            // The isObserve check stops repeated misses from registering the callback twice; a
            // null while already observing does nothing and waits for the running subscription.
            coordinates == null && !isObserve() -> subscribeToLocation()
            coordinates != null -> lastLocation.postValue(TwoStateData.success(coordinates))
        }
    }

    override fun removeLocationCallback() {
        super.isObserve = false
        fusedLocationProvider.removeLocationUpdates(locationCallback)
    }

    private fun subscribeToLocation() {
        super.isObserve = true
        fusedLocationProvider.requestLocationUpdates(
            locationRequest,
            locationCallback,
            null
        )
    }

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult?) {
            // A null result is skipped and the subscription stays active.
            locationResult ?: return
            lastLocation.postValue(
                TwoStateData.success(
                    Coordinates(
                        locationResult.lastLocation.latitude,
                        locationResult.lastLocation.longitude
                    )
                )
            )
            // Unsubscribing after the first fix turns the subscription into a one-shot request.
            removeLocationCallback()
        }
    }
}

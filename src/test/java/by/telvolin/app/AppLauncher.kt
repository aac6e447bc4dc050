/*
 * Starts the app under Robolectric and prints which navigation screen MainActivity opens on.
 */
package by.telvolin.app

import androidx.navigation.Navigation
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The start: Robolectric, the host, creates App and launches MainActivity. */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test
    fun launch() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // setup() takes the activity to resumed, so the nav host has a current destination; !!
        // fails otherwise.
        val screen = Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination!!.id
        println("$activity is on ${activity.resources.getResourceEntryName(screen)}")
    }
}

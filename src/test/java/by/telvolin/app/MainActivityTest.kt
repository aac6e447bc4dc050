/*
 * Drives MainActivity's navigation, the progress dialog, dialog view model events and dialog data
 * serialization under Robolectric.
 */
package by.telvolin.app

import android.os.Bundle
import android.os.Parcel
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import by.telvolin.app.design.fragments.dialogs.DialogViewModel
import by.telvolin.app.design.fragments.dialogs.ProgressDialogFragment
import by.telvolin.app.design.fragments.dialogs.model.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * JUnit makes a new instance per test, so each test gets a freshly set-up activity.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val navController = Navigation.findNavController(activity, R.id.nav_host_fragment)

    /**
     * Runs the work queued on the main looper, such as navigation and showing dialogs.
     */
    private fun idle() = shadowOf(activity.mainLooper).idle()

    @Test
    fun startOpensHome() {
        assertEquals(R.id.homeFragment, navController.currentDestination!!.id)
    }

    @Test
    fun progressShowsOnceUntilDismissed() {
        ProgressDialogFragment.showUploadData(navController)
        // The second show is expected not to replace the first, since the message checked is the
        // upload text.
        ProgressDialogFragment.showProgressSim(navController)
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.upload_data), dialog.findViewById<TextView>(R.id.progressMessage)!!.text)
        // Back is expected not to close it.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        repeat(2) {
            // Dismissing twice is expected to be harmless, each time leaving home as the current
            // destination.
            ProgressDialogFragment.dismissFrom(navController)
            idle()
            assertEquals(R.id.homeFragment, navController.currentDestination!!.id)
        }
        assertFalse(dialog.isShowing)
    }

    @Test
    fun dialogAnswersArriveOnce() {
        val viewModel = ViewModelProvider(activity).get(DialogViewModel::class.java)
        val answers = ArrayList<Any>()
        // Both values are set before any observer exists.
        viewModel.onDialogSuccessClick(DialogType.CODE)
        viewModel.onDialogCancelClick(DialogType.TELEPHONE_NUMBER)
        repeat(2) {
            viewModel.onDialogSuccess.observe(activity, answers::add)
            viewModel.onDialogCancel.observe(activity) { answers.add("cancel $it") }
            // The second round of observers is expected to receive nothing, because each value is
            // delivered once.
            idle()
        }
        assertEquals(listOf(DialogType.CODE, "cancel TELEPHONE_NUMBER"), answers)
    }

    @Test
    fun dialogDataSurvivesABundle() {
        val values = listOf(DialogData.code("1234"), DialogData.telephoneNumber(null), DialogData.documentScanItem(2))
        val parcel = Parcel.obtain()
        // Writing the Bundle to a Parcel and reading it back forces real serialization of each
        // value, keyed by its toString.
        Bundle().apply { values.forEach { putSerializable("$it", it) } }.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val restored = Bundle.CREATOR.createFromParcel(parcel)
        values.forEach { assertEquals(it, restored.getSerializable("$it")) }
    }
}

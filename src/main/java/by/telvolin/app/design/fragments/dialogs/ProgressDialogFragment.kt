/*
 * Shows and hides a modal, non-cancelable progress dialog through Navigation. The companion
 * helpers choose a ProgressDialogItem and navigate to the progress dialog graph with that item in
 * the arguments. The fragment reads the item back lazily, sets its message from the item's string
 * resource and sizes itself to fit the progress bar plus the message. dismissFrom pops the dialog
 * again, so both showing and dismissing depend on the NavController's current destination.
 */
package by.telvolin.app.design.fragments.dialogs

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.navigation.NavController
import by.telvolin.app.design.R
import by.telvolin.app.design.databinding.FragmentProgressDialogBinding
import by.telvolin.app.design.extension.viewbinding.ViewBindingDialogFragment
import by.telvolin.app.design.fragments.dialogs.model.ProgressDialogItem
import by.telvolin.app.design.fragments.dialogs.model.ProgressDialogItem.*

class ProgressDialogFragment : ViewBindingDialogFragment<FragmentProgressDialogBinding>() {

    companion object {
        private const val PROGRESS_DIALOG_KEY = "PROGRESS_DIALOG_KEY"

        /**
         * Each public helper only fixes which ProgressDialogItem the shared showProgress call
         * passes on.
         */
        fun showProgressContractStatusRequest(navController: NavController) {
            showProgress(navController, PROGRESS_CONTRACT_STATUS_REQUEST)
        }

        fun showProgressData(navController: NavController) {
            showProgress(navController, PROGRESS_DATA)
        }

        fun showUploadData(navController: NavController) {
            showProgress(navController, UPLOAD_DATA)
        }

        fun showProgressSim(navController: NavController) {
            showProgress(navController, PROGRESS_SIM)
        }

        fun showProgressCreatePhoto(navController: NavController) {
            showProgress(navController, CREATE_PHOTO)
        }

        fun showProgressPhotos(navController: NavController) {
            showProgress(navController, PROGRESS_PHOTO)
        }

        fun showProgressSinglePhotos(navController: NavController) {
            showProgress(navController, PROGRESS_PHOTO_SINGLE)
        }

        fun showProgressSendSignature(navController: NavController) {
            showProgress(navController, PROGRESS_SIGNATURE)
        }

        private fun showProgress(navController: NavController, item: ProgressDialogItem) {
            // Skips navigation when the dialog is already on top, so repeated show calls don't
            // stack a second dialog, and the open one keeps its first message.
            if (navController.currentDestination?.id != R.id.progressDialogFragment) {
                val bundle = Bundle()
                bundle.putSerializable(PROGRESS_DIALOG_KEY, item)
                navController.navigate(R.id.progress_dialog_graph, bundle)
            }
        }

        /**
         * Pops only when the progress dialog is the current destination; otherwise nothing
         * happens, so a stray call can't close another screen.
         */
        fun dismissFrom(navController: NavController) {
            navController.currentDestination?.let {
                if (it.id == R.id.progressDialogFragment) {
                    navController.popBackStack()
                }
            }
        }
    }

    // Read on first access, so the arguments must hold the item under PROGRESS_DIALOG_KEY:
    // requireArguments throws when there is no bundle, and the cast throws when the key is absent.
    private val progressDialogItem: ProgressDialogItem by lazy {
        requireArguments().getSerializable(PROGRESS_DIALOG_KEY) as ProgressDialogItem
    }

    override val maxWidthRes: Int = 0

    override fun LayoutInflater.inflateBinding(): FragmentProgressDialogBinding {
        return FragmentProgressDialogBinding.inflate(this)
    }

    override fun FragmentProgressDialogBinding.configureView() = with(binding) {
        // Runs after each layout pass; when the root width differs from maxWidth, maxWidth becomes
        // bar width plus both paddings plus message width, e.g. 48 + 16 + 16 + 200 = 280.
        root.viewTreeObserver.addOnGlobalLayoutListener {
            if (maxWidth != root.width) {
                this@ProgressDialogFragment.maxWidth = progressBar.width + root.paddingStart +
                        root.paddingEnd + progressMessage.width
            }
        }

        // The alternative bar is shown only on API 22 (Lollipop MR1); INVISIBLE keeps the hidden
        // bar's space in the layout.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            progressBar.visibility = View.VISIBLE
            progressBarApi22.visibility = View.INVISIBLE
        } else {
            progressBar.visibility = View.INVISIBLE
            progressBarApi22.visibility = View.VISIBLE
        }

        var message = ""
        // A failed lookup, such as an unknown resource id, leaves the message empty, which hides
        // the text view below instead of crashing.
        try {
            message = resources.getString(progressDialogItem.messageRes)
        } catch (ignored: Throwable) {

        }

        progressMessage.visibility = if (message.isBlank()) View.GONE else View.VISIBLE
        progressMessage.text = message
        // Back presses and outside touches won't close the dialog; it stays open until dismissFrom
        // pops it.
        requireDialog().setCancelable(false)
    }

    override fun FragmentProgressDialogBinding.initListeners() {
    }

}

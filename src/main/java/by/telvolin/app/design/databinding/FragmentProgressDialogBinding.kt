/*
 * Inflates the progress dialog layout and holds its root and three views for direct access.
 */
package by.telvolin.app.design.databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import by.telvolin.app.design.R

class FragmentProgressDialogBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    /**
     * Each lookup runs at construction, and !! throws there if the layout lacks the id.
     */
    val progressBar = rootView.findViewById<ProgressBar>(R.id.progressBar)!!
    val progressBarApi22 = rootView.findViewById<ProgressBar>(R.id.progressBarApi22)!!
    val progressMessage = rootView.findViewById<TextView>(R.id.progressMessage)!!

    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): FragmentProgressDialogBinding {
            // A null parent drops the root's layout_ attributes; the cast fails unless the root is
            // a LinearLayout.
            return FragmentProgressDialogBinding(inflater.inflate(R.layout.fragment_progress_dialog, null) as LinearLayout)
        }
    }
}

package by.telvolin.app.design.extension.viewbinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.DimenRes
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

abstract class ViewBindingDialogFragment<B : ViewBinding> : DialogFragment() {
    private var _binding: B? = null
    protected val binding: B
        get() = _binding!!

    /** The dialog's width as a dimension resource, or 0. */
    @get:DimenRes
    protected abstract val maxWidthRes: Int

    /** The dialog's width in px, applied when it changes, so a layout listener cannot loop. */
    protected var maxWidth: Int = 0
        set(value) {
            if (field != value) {
                field = value
                dialog?.window?.setLayout(value, WindowManager.LayoutParams.WRAP_CONTENT)
            }
        }

    protected abstract fun LayoutInflater.inflateBinding(): B

    protected abstract fun B.configureView()

    protected abstract fun B.initListeners()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = inflater.inflateBinding()
        return binding.root
    }

    // DialogFragment sets its dialog's cancelable flag here, so the view is configured after it.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (maxWidthRes != 0) {
            maxWidth = resources.getDimensionPixelSize(maxWidthRes)
        }
        binding.configureView()
        binding.initListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}

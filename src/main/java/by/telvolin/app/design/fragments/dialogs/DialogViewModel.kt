/*
 * Relays dialog button results as events: a dialog reports its DialogType through one of the click
 * methods, and observers of the matching read-only LiveData receive that type.
 */
package by.telvolin.app.design.fragments.dialogs

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import by.telvolin.app.SingleLiveEvent
import by.telvolin.app.design.fragments.dialogs.model.DialogType

class DialogViewModel : ViewModel() {
    private val _onDialogSuccess = SingleLiveEvent<DialogType>()
    private val _onDialogCancel = SingleLiveEvent<DialogType>()

    val onDialogSuccess: LiveData<DialogType> = _onDialogSuccess
    val onDialogCancel: LiveData<DialogType> = _onDialogCancel


    /**
     * postValue may be called off the main thread, and observers receive the value on the main
     * thread.
     */
    fun onDialogSuccessClick(dialogType: DialogType) {
        _onDialogSuccess.postValue(dialogType)
    }

    fun onDialogCancelClick(dialogType: DialogType) {
        _onDialogCancel.postValue(dialogType)
    }

}

/*
 * Gives each progress state a string resource for its message; after showUploadData, the tests
 * expect the upload_data text on screen.
 */
package by.telvolin.app.design.fragments.dialogs.model

import androidx.annotation.StringRes
import by.telvolin.app.design.R

enum class ProgressDialogItem(@StringRes val messageRes: Int) {
    PROGRESS_CONTRACT_STATUS_REQUEST(R.string.progress_contract_status_request),
    PROGRESS_DATA(R.string.progress_data),
    UPLOAD_DATA(R.string.upload_data),
    PROGRESS_SIM(R.string.progress_sim),
    CREATE_PHOTO(R.string.create_photo),
    PROGRESS_PHOTO(R.string.progress_photo),
    PROGRESS_PHOTO_SINGLE(R.string.progress_photo_single),
    PROGRESS_SIGNATURE(R.string.progress_signature)
}

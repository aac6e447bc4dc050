/*
 * Carries a typed payload for a dialog and is Serializable so it can travel in a Bundle; the
 * companion functions only wrap a value in the matching subclass.
 */
package by.telvolin.app.design.fragments.dialogs.model

import java.io.Serializable

sealed class DialogData : Serializable {

    companion object {
        fun code(code: String): Code {
            return Code(code)
        }

        fun telephoneNumber(telephoneNumber: String?): TelephoneNumber {
            return TelephoneNumber(telephoneNumber)
        }

        fun documentScanItem(item: Int): DocumentScanItemId {
            return DocumentScanItemId(item)
        }
    }

    data class Code(val code: String) : DialogData()
    /**
     * Unlike the other payloads, the number may be null.
     */
    data class TelephoneNumber(val telephoneNumber: String?) : DialogData()
    data class DocumentScanItemId(val scanItemId: Int) : DialogData()

}

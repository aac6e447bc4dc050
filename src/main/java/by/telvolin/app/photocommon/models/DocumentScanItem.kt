/*
 * Scan steps: the id stored per photo record, a file name prefix and a document flag.
 */
package by.telvolin.app.photocommon.models

enum class DocumentScanItem(val id: Int, val filePrefix: String, val isDocument: Boolean) {
    PASSPORT_MAIN(1, "passport_main", true),
    PASSPORT_REGISTRATION(2, "passport_registration", true),
    SELFIE(3, "selfie", false)
}

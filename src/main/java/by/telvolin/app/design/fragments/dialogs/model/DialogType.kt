/*
 * Kinds of dialog, passed with success and cancel events in the tests.
 */
package by.telvolin.app.design.fragments.dialogs.model

enum class DialogType {
    CODE,
    TELEPHONE_NUMBER,
    DOCUMENT_SCAN_ITEM
}

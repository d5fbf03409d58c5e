/*
 * Builds an AppCompat AlertDialog with a title and two buttons that run the given callbacks, and
 * tightens the button letter spacing whenever it is shown. Reading dialog creates the dialog and
 * stores it in mDialog, which setButtonsColors and the show listener then act on.
 */
package com.selvoro.settings.widget

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * dialog must be read before setButtonsColors(), which reads the lateinit mDialog and would throw
 * UninitializedPropertyAccessException otherwise.
 */
class SettingsAlertDialog(
    val context: Context,
    val title: String,
    private val positiveButtonText: String,
    val positiveButtonClick: () -> Unit,
    private val negativeButtonText: String,
    val negativeButtonClick: () -> Unit
) {
    private lateinit var mDialog: AlertDialog

    /**
     * Each read builds a new dialog and replaces mDialog, so setButtonsColors only affects the
     * dialog returned by the most recent read.
     */
    val dialog: AlertDialog get() {
        val builder = AlertDialog.Builder(context).apply {
            setTitle(title)
            setPositiveButton(positiveButtonText) { _, _ -> positiveButtonClick() }
            setNegativeButton(negativeButtonText) { _, _ -> negativeButtonClick() }
        }
        mDialog = builder.create()
        // The listener is attached before returning, so it is in place before the caller can show
        // the dialog.
        setDefautlLetterSpacing()
        return mDialog
    }

    fun setButtonsColors(color: Int) {
        mDialog.apply {
            getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color)
            getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color)
        }
    }

    private fun setDefautlLetterSpacing() {
        mDialog.setOnShowListener {
            mDialog.getButton(DialogInterface.BUTTON_POSITIVE).apply {
                // The listener runs on every show and subtracts from the current value, so each
                // show lowers the spacing again: 0.1 becomes -0.02 on the first show and -0.14 on
                // the second.
                letterSpacing -= LETTER_SPACING
            }
            mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).apply {
                letterSpacing -= LETTER_SPACING
            }
        }
    }

    companion object {
        const val LETTER_SPACING = 0.12f
    }
}

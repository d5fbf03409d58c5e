/*
 * Builds an AlertDialog with a title and a positive and a negative button, each calling its
 * lambda. Every read of dialog builds a fresh dialog, stores it in mDialog and hooks a show
 * listener that narrows button letter spacing. setButtonsColors then works on whichever dialog was
 * built last.
 */
package com.selvoro.appsplatform.widget

import android.content.Context

import androidx.annotation.ColorInt
import androidx.appcompat.app.AlertDialog

class SettingsAlertDialog(
    val context: Context,
    val title: String,
    private val positiveButtonText: String,
    val positiveButtonClick: () -> Unit,
    private val negativeButtonText: String,
    val negativeButtonClick: () -> Unit
) {
    /**
     * Set only by dialog, so setButtonsColors() throws if called before dialog is read.
     */
    private lateinit var mDialog: AlertDialog

    /**
     * This is a getter, not a cached value, so two reads give two separate dialogs.
     */
    val dialog: AlertDialog get() {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(title)
        builder.setPositiveButton(positiveButtonText) { _, _ -> positiveButtonClick() }
        builder.setNegativeButton(negativeButtonText) { _, _ -> negativeButtonClick() }
        mDialog = builder.create()
        // This must follow the assignment above, because the listener reads mDialog.
        setDefautlLetterSpacing()
        return mDialog
    }

    fun setButtonsColors(@ColorInt color: Int) {
        mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color)
        mDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(color)
    }

    private fun setDefautlLetterSpacing() {
        // The listener fires on every show, so a dialog shown twice loses the spacing twice.
        mDialog.setOnShowListener {
            mDialog.getButton(AlertDialog.BUTTON_POSITIVE).let {
                it.letterSpacing = it.letterSpacing - LETTER_SPACING
            }
            mDialog.getButton(AlertDialog.BUTTON_NEGATIVE).let {
                it.letterSpacing = it.letterSpacing - LETTER_SPACING
            }
        }
    }

    companion object {
        /**
         * The spacing is subtracted, not set: a button at 0.15 ends at 0.03 after one show.
         */
        const val LETTER_SPACING = 0.12f
    }
}

/*
 * Builds a vertical field from a spinner with an error line below it, both created in code and
 * added in setup. Every constructor calls setup, which reads android:entries once into entries;
 * that list backs both the adapter and value lookups. Setting error changes the text, visibility
 * and background together, and a later user selection clears it.
 */
package com.selvoro.globoid.connect.mobile.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.selvoro.globoid.connect.R

/**
 * Choice field with error text, the choices taken from android:entries. value is the chosen
 * entry's text; setting it chooses the entry with that text. A new choice clears a shown error.
 */
class CustomSpinner : LinearLayout {

    private val spinner = AppCompatSpinner(context, null, androidx.appcompat.R.attr.spinnerStyle, 1)
    private val errorText = AppCompatTextView(context)
    /**
     * Stays empty when no attributes or no android:entries are given, which leaves value empty.
     */
    private var entries: List<String> = emptyList()

    var value: String
        get() = spinner.selectedItem?.toString().orEmpty()
        set(value) {
            // Text that is not among the entries (index -1) leaves the selection unchanged; with
            // duplicate texts the first is chosen.
            entries.indexOf(value).takeIf { it >= 0 }?.let { spinner.setSelection(it) }
        }

    var error: String = ""
        set(value) {
            field = value
            errorText.text = value
            // A blank value counts as no error, so whitespace alone also hides the line and
            // restores the normal background.
            errorText.visibility = if (value.isBlank()) View.GONE else View.VISIBLE
            spinner.background = ContextCompat.getDrawable(
                context,
                if (value.isBlank()) R.drawable.custom_field_background else R.drawable.custom_field_background_error
            )
        }

    constructor(context: Context) : super(context) {
        setup(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setup(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        setup(attrs)
    }

    private fun setup(attrs: AttributeSet?) {
        orientation = VERTICAL
        entries = attrs?.let {
            val array = context.obtainStyledAttributes(it, intArrayOf(android.R.attr.entries))
            // recycle runs in finally, so the TypedArray is returned even if reading fails; a
            // missing attribute yields null, which turns into an empty list.
            try { array.getTextArray(0)?.map { entry -> entry.toString() } } finally { array.recycle() }
        }.orEmpty()
        spinner.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, entries)
        spinner.background = ContextCompat.getDrawable(context, R.drawable.custom_field_background)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // The spinner reports its initial selection once at layout; skipping that first call
            // keeps an error set before it from being cleared without a user choice.
            private var first = true
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (!first && error.isNotBlank()) error = ""
                first = false
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
        errorText.setTextColor(0xFFC62828.toInt())
        // Hidden until error is set to a non-blank value.
        errorText.visibility = View.GONE
        addView(spinner, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(errorText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}

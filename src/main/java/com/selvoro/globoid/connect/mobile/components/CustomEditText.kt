/*
 * Wraps a labelled text field with a tip line and an error line, inflated from one layout. Setting
 * error shows the message under the field and swaps the field's background to the error drawable.
 * A text watcher registered in every constructor clears the error on the next text change,
 * including changes made through value or clearText. XML attributes, read after that watcher is in
 * place, supply the label, hint, tip, input type and IME action. mask attaches a formatting
 * watcher built by MaskEditUtil.
 */
package com.selvoro.globoid.connect.mobile.components

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.selvoro.globoid.connect.R
import com.selvoro.globoid.connect.core.util.MaskEditUtil
import com.google.android.material.textfield.TextInputLayout

class CustomEditText : LinearLayout {

    companion object {
        /**
         * These are codes for the type attribute. Any other value, including the default 0, leaves
         * the layout's input type untouched.
         */
        const val TYPE_PASSWORD = 1
        const val TYPE_NUMBER = 2
    }

    var error: String = ""
        set(value) {
            field = value
            toggleErrorText(value)
            // Reads the field just assigned, so a blank error restores the normal background.
            toggleEditTexBackground(error.isNotBlank())
        }

    var value: String = ""
        get() = findViewById<AppCompatEditText>(R.id.edit_text).text.toString()
        set(text) {
            field = text
            // setText goes through the text watcher, so assigning a value also clears any shown
            // error.
            findViewById<AppCompatEditText>(R.id.edit_text).setText(text)
        }

    var mask: String = ""
        /**
         * Renamed on the JVM so the property setter does not clash with setMask below.
         */
        @JvmName("assignMask")
        set(value) {
            field = value
            // Each assignment adds another watcher; watchers from earlier masks remain attached.
            findViewById<AppCompatEditText>(R.id.edit_text).addTextChangedListener(
                MaskEditUtil.mask(findViewById<AppCompatEditText>(R.id.edit_text), value)
            )
        }

    // callers also set it with a setter call
    fun setMask(value: String) {
        mask = value
    }

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.custom_edit_text, this)
        setupEditTextListener()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.custom_edit_text, this)
        setupEditTextListener()
        extractAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        inflate(context, R.layout.custom_edit_text, this)
        setupEditTextListener()
        extractAttributes(attrs)
    }

    private fun toggleErrorText(error: String) {
        if (error.isNotBlank()) {
            findViewById<AppCompatTextView>(R.id.error_text).text = error
            findViewById<AppCompatTextView>(R.id.error_text).visibility = View.VISIBLE
        } else {
            findViewById<AppCompatTextView>(R.id.error_text).visibility = View.GONE
        }
    }

    private fun toggleEditTexBackground(hasError: Boolean) {
        if (hasError) {
            findViewById<AppCompatEditText>(R.id.edit_text)
                .background = ContextCompat.getDrawable(context,
                R.drawable.custom_field_background_error)
        } else {
            findViewById<AppCompatEditText>(R.id.edit_text)
                .background = ContextCompat.getDrawable(context,
                R.drawable.custom_field_background)
        }
    }

    private fun setupEditTextListener() =
            findViewById<AppCompatEditText>(R.id.edit_text).addTextChangedListener(
                    object : TextWatcher {
                        override fun afterTextChanged(editable: Editable?) {
                        }

                        override fun beforeTextChanged(
                            charSequence: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {
                        }

                        override fun onTextChanged(
                            charSequence: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                            // The blank check keeps the error setter and its background swap from
                            // running on every keystroke.
                            if (error.isNotBlank()) {
                                error = ""
                            }
                        }
                    }
            )

    private fun extractAttributes(attributes: AttributeSet) {
        context.theme.obtainStyledAttributes(attributes,
                R.styleable.CustomEditText,
                0,
                0).apply {
            // recycle in finally returns the attribute array even if a lookup throws.
            try {
                getString(R.styleable.CustomEditText_globoidConnectCustomEditTextAppLabel)?.let {
                    findViewById<AppCompatTextView>(R.id.label).text = it
                }
                getString(R.styleable.CustomEditText_globoidConnectCustomEditTextAppHint)?.let {
                    findViewById<AppCompatEditText>(R.id.edit_text).hint = it
                }
                getString(R.styleable.CustomEditText_globoidConnectCustomEditTextAppTip)?.let {
                    findViewById<AppCompatTextView>(R.id.tip).text = it
                }
                getInteger(R.styleable.CustomEditText_globoidConnectCustomEditTextAppType, 0).let {
                    setupEditTextType(it)
                }
                getBoolean(R.styleable.CustomEditText_globoidConnectCustomEditDoneOnNext, false)
                    .let {
                        setupEditTextDoneOnNext(it)
                    }
            } finally {
                recycle()
            }
        }
    }

    private fun setupEditTextType(type: Int) {
        when (type) {
            TYPE_PASSWORD -> {
                // Password mode also turns on the TextInputLayout visibility toggle. The input
                // type combines the text class with the password variation so characters are
                // masked.
                findViewById<TextInputLayout>(R.id.edit_text_input_layout).isPasswordVisibilityToggleEnabled =
                        true
                findViewById<AppCompatEditText>(R.id.edit_text).inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            TYPE_NUMBER -> {
                findViewById<AppCompatEditText>(R.id.edit_text).inputType =
                        InputType.TYPE_CLASS_NUMBER
            }
        }
    }

    private fun setupEditTextDoneOnNext(shouldDoneOnNext: Boolean) {
        // False leaves whatever IME action the layout declares, so this flag can only switch the
        // action to Done.
        if (shouldDoneOnNext) {
            findViewById<AppCompatEditText>(R.id.edit_text).imeOptions = EditorInfo.IME_ACTION_DONE
        }
    }

    fun clearText() {
        // text is nullable, hence the safe call. Clearing non-empty text passes through the
        // watcher and drops any shown error.
        findViewById<AppCompatEditText>(R.id.edit_text).text?.clear()
    }

}

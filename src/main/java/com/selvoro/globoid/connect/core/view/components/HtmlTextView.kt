/*
 * Shows HTML-formatted text. Values set through htmlText, setHtmlText or the layout's android:text
 * attribute are parsed in compact mode into styled text. Reading htmlText back returns the visible
 * plain text, not the markup.
 */
package com.selvoro.globoid.connect.core.view.components

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import com.selvoro.globoid.connect.R

class HtmlTextView : AppCompatTextView {

    var htmlText: String
        get() = this.text.toString()
        /**
         * The renamed JVM setter avoids a signature clash with the explicit setHtmlText(String)
         * below.
         */
        @JvmName("assignHtmlText")
        set(value) {
            this.text = HtmlCompat.fromHtml(value, HtmlCompat.FROM_HTML_MODE_COMPACT)
        }

    // callers also set it with a setter call
    fun setHtmlText(value: String) {
        htmlText = value
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        extractAttributes(attrs)
    }
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle){
        extractAttributes(attrs)
    }

    private fun extractAttributes(attributes: AttributeSet){

        val styledAttributes = context.theme.obtainStyledAttributes(
            attributes,
            R.styleable.HtmlTextView,
            0, 0
        )
        try {
            // Runs after the superclass constructor, so the parsed HTML replaces any text already
            // set from this attribute.
            styledAttributes.getString(R.styleable.HtmlTextView_android_text)?.let {
                htmlText = it
            }
        } finally {
            styledAttributes.recycle()
        }
    }

}

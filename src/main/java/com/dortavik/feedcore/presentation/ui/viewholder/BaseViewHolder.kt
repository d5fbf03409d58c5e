package com.dortavik.feedcore.presentation.ui.viewholder

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.architecture.extension.gone
import com.selvoro.architecture.extension.loadImage
import com.selvoro.architecture.extension.visible
import com.dortavik.feedcore.presentation.widget.MediaWidget

/**
 * Base class that contains functions that are common to every view holder
 *
 * @property context - used to set poster to post itens
 *
 */
open class BaseViewHolder(val context: Context?, view: View) : RecyclerView.ViewHolder(view) {

    /**
     * call view visibility and set data
     */
    fun setViewWithDataHandlingVisibility(view: View, data: String?) {
        // Data is set even when the view is hidden, so a reused TextView is cleared instead of
        // keeping old text.
        handleViewVisibility(view, data)
        setViewWithData(view, data)
    }

    /**
     * checks if the data is null or empty, in this case deactivates the views.
     */
    internal fun handleViewVisibility(view: View, data: String?) {
        // Whitespace-only data is not empty, so the view stays visible and shows trimmed, empty
        // text.
        if (data.isNullOrEmpty()) {
            removeViewVisibility(view)
        } else {
            turnOnViewVisibility(view)
        }
    }

    /**
     * remove the visibility of a view
     * @param view - view you want to disable
     */
    internal fun removeViewVisibility(view: View) {
        view.gone()
    }

    /**
     * enables the visibility of a view
     * @param view - view you want to enable
     */
    internal fun turnOnViewVisibility(view: View) {
        view.visible()
    }

    /**
     * Populates the view depending on its type
     *
     * @param view - It can be any type of view but the expected one is TextView
     * @param data - Its a string that defines the value that will be set
     */
    internal fun setViewWithData(view: View, data: String?) {
        // Other view types are ignored. A MediaWidget keeps its current image when data is null or
        // empty.
        when (view) {
            is TextView -> setTextViewText(view, data?.trim())
            is MediaWidget -> if (!data.isNullOrEmpty()) setMediaWidgetImage(view, data)
        }
    }

    /**
     * Populate TextView with info
     */
    internal fun setTextViewText(textView: TextView, text: String?) {
        textView.text = text
    }

    /**
     * Populate MediaWidget with image
     */
    internal fun setMediaWidgetImage(view: MediaWidget, data: String?) {
        // Without a context no image is loaded and the widget keeps its previous content.
        if (context != null) {
            view.postImage.loadImage(context, data)
        }
    }

    /**
     * populate TextView with text color
     */
    internal fun setTextColor(textView: TextView, color: String) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        textView.setTextColor(Color.parseColor(color))
    }

    /**
     * checks if the hex color is valid
     *
     * @param color - hex color provided by the API
     * @return null for invalid hex and color for valid hex
     */
    internal fun checkValidColor(color: String?): String? {
        // Lengths 4, 7 and 9, counting '#', with hex digits only, are accepted. A 4-character value is expanded by
        // doubling each digit, so "#F0A" becomes "#FF00AA". Other accepted lengths are returned
        // unchanged.
        return when {
            color == null -> null
            // firstOrNull makes an empty string return null here instead of throwing.
            color.firstOrNull() != HASHTAG -> null
            color.length > HEX_MAX_SIZE -> null
            color.length < THREE_DIGIT_HEX -> null
            color.length != THREE_DIGIT_HEX && color.length != SIX_DIGIT_HEX && color.length != HEX_MAX_SIZE -> null
            color.substring(SECOND_POSITION).any { it !in HEX_DIGITS } -> null
            color.length == THREE_DIGIT_HEX -> {
                val sb = StringBuilder("#")
                val substring = color.substring(SECOND_POSITION)
                substring.forEach {
                    sb.append(it)
                        .append(it)
                }
                sb.toString()
            }
            else -> color
        }
    }

    fun trackGa() {}

    companion object {
        private const val FIST_POSITION = 0
        private const val SECOND_POSITION = 1
        private const val HASHTAG = '#'
        /**
         * Lengths include the leading '#': 4 is "#RGB" and 9 is "#AARRGGBB".
         */
        private const val THREE_DIGIT_HEX = 4
        private const val SIX_DIGIT_HEX = 7
        private const val HEX_DIGITS = "0123456789abcdefABCDEF"
        private const val HEX_MAX_SIZE = 9
    }
}

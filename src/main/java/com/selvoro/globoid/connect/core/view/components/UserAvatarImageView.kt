/*
 * Shows a user avatar as a circular image with a one-letter initial drawn over it. Every
 * constructor inflates the layout into this view first, because the property setters and attribute
 * parsing look up the child image and text views. Setting text updates the initial and recolors
 * the background from it. Setting imageUrl registers this view as the download listener, and a
 * successful download hides the initial. XML attributes supply the text, colors, text size and
 * font.
 */
package com.selvoro.globoid.connect.core.view.components

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.selvoro.globoid.connect.R
import com.selvoro.globoid.connect.core.util.UserAvatarColor
import kotlinx.coroutines.CoroutineScope

class UserAvatarImageView : RelativeLayout, CircularImageView.CirgularImageViewImageDownloadListener {

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.user_avatar_image_view, this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.user_avatar_image_view, this)
        extractAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        inflate(context, R.layout.user_avatar_image_view, this)
        extractAttributes(attrs)
    }

    var scope: CoroutineScope? = null
        /**
         * The JVM name keeps this generated setter from clashing with the explicit setScope
         * function that has the same signature.
         */
        @JvmName("assignScope")
        set(value) {
            findViewById<CircularImageView>(R.id.user_avatar_image).scope = value
            field = value
        }

    // callers also set it with a setter call
    fun setScope(value: CoroutineScope?) {
        scope = value
    }

    var textVisibility: Int = 0
        @JvmName("assignTextVisibility")
        set(value) {
            findViewById<AppCompatTextView>(R.id.user_avatar_text).visibility = value
            field = value
        }

    // callers also set it with a setter call
    fun setTextVisibility(value: Int) {
        textVisibility = value
    }

    var imageUrl: String = ""
        @JvmName("assignImageUrl")
        set(value) {
            // The listener is attached before the url is assigned, so a download started by that
            // assignment reports back to this view.
            findViewById<CircularImageView>(R.id.user_avatar_image).listener = this
            findViewById<CircularImageView>(R.id.user_avatar_image).imageUrl = value
            field = value
        }

    // callers also set it with a setter call
    fun setImageUrl(value: String) {
        imageUrl = value
    }

    var text: String = ""
        @JvmName("assignText")
        set(value) {
            // An empty string leaves the initial empty.
            findViewById<AppCompatTextView>(R.id.user_avatar_text).text = value.take(1).uppercase()

            // Runs after the text view is updated, so the color is computed from the new
            // one-letter initial: e.g. "xyz" shows "X" and is colored from "X", not from the full
            // value.
            findViewById<CircularImageView>(R.id.user_avatar_image)
                .backgroundImageColor = setupBackgroundColorByUserName()
            field = value
        }

    // callers also set it with a setter call
    fun setText(value: String) {
        text = value
    }

    private fun extractAttributes(attributes: AttributeSet) {
        val typedArray = this.context.theme.obtainStyledAttributes(
            attributes, R.styleable.UserAvatarImageView, 0, 0
        )

        try {
            // Text is applied first so that the fallback background color below is derived from
            // this initial.
            typedArray.getString(R.styleable.UserAvatarImageView_android_text)?.let { value ->
                text = value
            }

            val color = typedArray.getColor(R.styleable.UserAvatarImageView_android_textColor, 0)
            // Zero means the attribute is absent, so the default color is used; a color of 0 given
            // in XML is fully transparent and is treated the same way.
            if (color == 0) {
                findViewById<AppCompatTextView>(R.id.user_avatar_text)
                    .setTextColor(ContextCompat.getColor(context, R.color.avatar_default_text_color))
            } else {
                findViewById<AppCompatTextView>(R.id.user_avatar_text).setTextColor(color)
            }

            val backgroundColor = typedArray.getColor(
                R.styleable.UserAvatarImageView_globoIdConnectUserAvatarImageViewBackgroundColor,
                0
            )

            if (backgroundColor == 0) {
                findViewById<CircularImageView>(R.id.user_avatar_image)
                    .backgroundImageColor = setupBackgroundColorByUserName()
            } else {
                findViewById<CircularImageView>(R.id.user_avatar_image).backgroundImageColor = backgroundColor
            }

            // hasValue tells a missing size apart from one that resolves to zero pixels; the pixel
            // value is applied with the px unit so it is not scaled again.
            typedArray.getDimensionPixelSize(R.styleable.UserAvatarImageView_android_textSize, 0)
                .takeIf { typedArray.hasValue(R.styleable.UserAvatarImageView_android_textSize) }?.also {
                findViewById<AppCompatTextView>(R.id.user_avatar_text).setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    it.toFloat()
                )
            }

            typedArray.getResourceId(R.styleable.UserAvatarImageView_android_fontFamily, 0).also {
                // Fonts are not loaded in edit mode, where layout tools render the view.
                if (it != 0 && !isInEditMode) {
                    findViewById<AppCompatTextView>(R.id.user_avatar_text)
                        .typeface = ResourcesCompat.getFont(context, it)
                }
            }
        } finally {
            // Recycled in finally so the array is released even if a setter throws.
            typedArray.recycle()
        }
    }

    private fun setupBackgroundColorByUserName(): Int {
        // Passes the text view's current content to UserAvatarColor; that content is the initial,
        // not the full name.
        return context.let {
            UserAvatarColor.getColorResForName(
                it,
                findViewById<AppCompatTextView>(R.id.user_avatar_text).text.toString()
            )
        }
    }

    override fun onImageDownloadSuccess() {
        findViewById<AppCompatTextView>(R.id.user_avatar_text).visibility = GONE
    }
}

/*
 * Builds the error block by inflating view_error into this vertical, centred LinearLayout, and
 * offers setters for its four child views.
 */
package com.selvoro.baseviews.viewcomponents

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.selvoro.baseviews.R
import com.selvoro.baseviews.extensions.visible

/**
 * Error screen content: an image, a title, a body text and an optional action button (hidden
 * until setButtonBehavior gives it a text and an action).
 */
class ErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val image: ImageView
    private val title: TextView
    private val body: TextView
    private val button: Button

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // With attachToRoot true, the layout's children go under this view, so the orientation and
        // gravity set above decide how they stack.
        LayoutInflater.from(context).inflate(R.layout.view_error, this, true)
        image = findViewById(R.id.error_view_image)
        title = findViewById(R.id.error_view_title)
        body = findViewById(R.id.error_view_body)
        button = findViewById(R.id.error_view_button)
    }

    fun setImageId(@DrawableRes imageId: Int) {
        image.setImageResource(imageId)
    }

    /**
     * Title and body take plain strings, so callers resolve string resources first.
     */
    fun setTitleText(text: String) {
        title.text = text
    }

    fun setBodyText(text: String) {
        body.text = text
    }

    /**
     * Each call replaces the text and the click listener; the button then stays visible, since
     * nothing here hides it again.
     */
    fun setButtonBehavior(text: String, action: () -> Unit) {
        button.text = text
        button.setOnClickListener { action() }
        button.visible()
    }
}

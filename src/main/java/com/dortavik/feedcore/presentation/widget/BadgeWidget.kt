/*
 * Shows a text label on a tinted background, and setType applies a preset string and color for
 * each BadgeType. The label TextView is looked up once from the inflated layout. setText and
 * setColor write straight to it, so the last call wins.
 */
package com.dortavik.feedcore.presentation.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dortavik.feedcore.R

class BadgeWidget : FrameLayout {
    private lateinit var badgeText: TextView

    /**
     * This is declared above init because Kotlin runs property initializers and init blocks top to
     * bottom; moved below, initViews would read an uninitialized view. Inflating with a null
     * parent drops the root's XML layout attributes.
     */
    val view: View = LayoutInflater.from(context).inflate(R.layout.widget_badge, null, false)

    constructor(context: Context) : super(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    init {
        initViews()
        addView(view)
    }

    private fun initViews() {
        badgeText = view.findViewById(R.id.badge_text)
    }


    fun setText(text: String) {
        badgeText.text = text
    }

    fun setText(text: Int) {
        badgeText.text = context.getText(text)
    }

    /**
     * Takes a color resource id, not an ARGB value. mutate() keeps the tint from reaching other
     * views that share the drawable's state. The background must be a GradientDrawable or the cast
     * throws.
     */
    fun setColor(color: Int) {
        (badgeText.background.mutate() as GradientDrawable).run {
            setColor(ContextCompat.getColor(context, color))
            invalidateSelf()
        }
    }

    fun setType(type: BadgeType) {
        when (type) {
            BadgeType.LIVE -> {
                setText(R.string.badge_live)
                setColor(R.color.badge_live)
            }
            BadgeType.REAL_TIME -> {
                setText(R.string.badge_real_time)
                setColor(R.color.badge_realtime)
            }
            BadgeType.ADVERTISING -> {
                setText(R.string.badge_special_advertising)
                setColor(R.color.badge_advertising)
            }
        }
    }

    enum class BadgeType {
        LIVE,
        REAL_TIME,
        ADVERTISING
    }
}

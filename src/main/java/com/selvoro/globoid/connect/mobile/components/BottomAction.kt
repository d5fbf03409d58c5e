/*
 * Builds a bottom bar with a primary button, a secondary HTML text action, a spacer between them
 * and a shadow strip, all inflated from one layout. Labels come from XML attributes or from the
 * text properties. Each assignment shows or hides its control and re-evaluates the spacer, so a
 * blank label removes that control. The host attaches click listeners afterwards. The shadow can
 * be tied to a NestedScrollView so it marks content still hidden below.
 */
package com.selvoro.globoid.connect.mobile.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.Space
import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.NestedScrollView
import androidx.core.widget.TextViewCompat
import com.selvoro.globoid.connect.R
import com.selvoro.globoid.connect.core.view.components.HtmlTextView
import timber.log.Timber

class BottomAction : LinearLayout {

    var primaryActionText = ""
        /**
         * The JvmName keeps this generated setter from clashing on the JVM with the explicit
         * setPrimaryActionText function below.
         */
        @JvmName("assignPrimaryActionText")
        set(value) {
            field = value
            findViewById<AppCompatButton>(R.id.primary_action).text = value
            showPrimaryAction(primaryActionText)
            showMargin()
        }

    var secondActionText = ""
        /**
         * Renamed on the JVM for the same reason, so it does not clash with setSecondActionText.
         */
        @JvmName("assignSecondActionText")
        set(value) {
            field = value
            showSecondAction(value)
            showMargin()
        }

    // callers also set them with a setter call
    fun setPrimaryActionText(value: String) {
        primaryActionText = value
    }

    fun setSecondActionText(value: String) {
        secondActionText = value
    }

    constructor(context: Context) : super(context) {
        // A LinearLayout skips its own drawing by default; clearing this flag lets this view draw.
        setWillNotDraw(false)
        View.inflate(context, R.layout.bottom_action, this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setWillNotDraw(false)
        View.inflate(context, R.layout.bottom_action, this)
        extractAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        setWillNotDraw(false)
        View.inflate(context, R.layout.bottom_action, this)
        extractAttributes(attrs)
    }

    private fun extractAttributes(attributes: AttributeSet) {
        // No default style attribute or resource is passed, so values come only from the XML tag
        // and the theme. recycle in finally returns the array even if a lookup throws.
        context.theme.obtainStyledAttributes(attributes,
            R.styleable.BottomAction,
            0,
            0).apply {
            try {
                getString(R.styleable.BottomAction_globoidConnectPrimaryActionLabel)?.let {
                    primaryActionText = it
                }
                getString(R.styleable.BottomAction_globoidConnectSecondActionLabel)?.let {
                    secondActionText = it
                }
                getDrawable(R.styleable.BottomAction_globoIdConnectSecondActionBackground)?.let {
                    findViewById<HtmlTextView>(R.id.second_action).background = it
                }

                // Without a style attribute the secondary action falls back to MediumGrayText.
                // This runs after the label is set, so only its appearance changes, not its text.
                getResourceId(R.styleable.BottomAction_globoIdConnectSecondActionStyle,
                    R.style.MediumGrayText
                ).let {
                    setSecondActionStyle(it)
                }
            } finally {
                recycle()
            }
        }
    }

    fun setPrimaryActionOnClickListener(listener: () -> Unit) {
        findViewById<AppCompatButton>(R.id.primary_action).setOnClickListener {
            listener()
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private fun setSecondActionStyle(resId: Int) {
        try {
            TextViewCompat.setTextAppearance(findViewById<HtmlTextView>(R.id.second_action), resId)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    fun disablePrimaryAction() {
        findViewById<AppCompatButton>(R.id.primary_action).isEnabled = false
    }

    fun setSecondActionOnClickListener(listener: () -> Unit) {
        findViewById<HtmlTextView>(R.id.second_action).setOnClickListener {
            listener()
        }
    }

    private fun showMargin() {
        // The spacer appears only when both labels are non-blank. For example, a primary label
        // "OK" with an empty second label hides it.
        if (!primaryActionText.isBlank() && !secondActionText.isBlank()) {
            findViewById<Space>(R.id.margin_space).visibility = VISIBLE
        } else {
            findViewById<Space>(R.id.margin_space).visibility = GONE
        }
    }

    private fun showPrimaryAction(primaryActionText: String) {
        if (primaryActionText.isNotBlank()) {
            findViewById<AppCompatButton>(R.id.primary_action).visibility = VISIBLE
        } else {
            findViewById<AppCompatButton>(R.id.primary_action).visibility = GONE
        }
    }

    private fun showSecondAction(secondActionText: String) {
        if (secondActionText.isNotBlank()) {
            findViewById<HtmlTextView>(R.id.second_action).setHtmlText(secondActionText)
            findViewById<HtmlTextView>(R.id.second_action).visibility = VISIBLE
        } else {
            // When the label is blank, the old HTML text stays in the view but is hidden.
            findViewById<HtmlTextView>(R.id.second_action).visibility = GONE
        }
    }

    private fun setUpScrollShadowOnStart(scrollView: NestedScrollView) {
        scrollView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            @Suppress("DEPRECATION")
            override fun onGlobalLayout() {
                // Direction 1 means downward. The shadow is shown once content extends below the
                // viewport, and the listener then removes itself. If the content never overflows,
                // the listener keeps checking on every layout pass.
                if (scrollView.canScrollVertically(1)) {
                    findViewById<View>(R.id.shadow).visibility = View.VISIBLE
                    scrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }

    fun setUpScrollListenerForBottomShadow(scrollView: NestedScrollView) {
        setUpScrollShadowOnStart(scrollView)

        // After the start check, each scroll toggles the shadow: visible while more content lies
        // below, gone at the bottom.
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener {
            scrollView: NestedScrollView, _, _, _, _ ->

            if (scrollView.canScrollVertically(1)) {
                findViewById<View>(R.id.shadow).visibility = View.VISIBLE
            } else {
                findViewById<View>(R.id.shadow).visibility = View.GONE
            }
        })
    }
}

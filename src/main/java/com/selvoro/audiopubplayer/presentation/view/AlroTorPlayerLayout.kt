/*
 * A MotionLayout that filters touches. It passes a gesture on to its own transition handling only
 * if the gesture started inside the player view. While the layout is in the minimized state, it
 * also reports single taps on the bottom bar. Both view ids come from XML attributes at
 * construction, and the views themselves are looked up on first touch.
 */
package com.selvoro.audiopubplayer.presentation.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.GestureDetectorCompat
import com.selvoro.audiopubplayer.R

class AlroTorPlayerLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MotionLayout(context, attrs, defStyleAttr) {

    private var playerViewId: Int = 0
    private var bottomBarViewId: Int = 0

    /**
     * Lazy, so the lookup happens on the first touch, after the children have been inflated.
     */
    private val viewToDetectTouch: View by lazy {
        findViewById<View>(playerViewId)
    }
    private val bottomBarView: View by lazy { findViewById<View>(bottomBarViewId) }
    /**
     * Reused on every event, so no new Rect is allocated per touch.
     */
    private val bottomBarHitRect = Rect()
    inner class TapGestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
            singleTapUpListener?.invoke()
            return true
        }
    }

    private val gestureDetector: GestureDetectorCompat

    /**
     * Latches to true for the rest of a gesture once an event lands inside the player view, and is
     * reset on UP or CANCEL.
     */
    var touchInside = false

    var singleTapUpListener: (() -> Unit)? = null
    private val viewHitRect = Rect()

    init {
        attrs?.let {
            val typedAttributes = context.obtainStyledAttributes(
                attrs,
                R.styleable.AlroTorPlayerLayout,
                0, 0
            )

            // Stays -1 when the attribute is absent, and 0 when no attributes were passed at all.
            playerViewId = typedAttributes.getResourceId(
                R.styleable.AlroTorPlayerLayout_player_view_background,
                -1
            )

            bottomBarViewId = typedAttributes.getResourceId(
                R.styleable.AlroTorPlayerLayout_player_bottom_bar_view,
                -1
            )

            // Returns the TypedArray to the system pool, so it must not be read after this line.
            typedAttributes.recycle()
        }

        gestureDetector = GestureDetectorCompat(context, TapGestureListener())
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        var result: Boolean

        bottomBarView.getHitRect(bottomBarHitRect)

        // Taps on the bottom bar are only detected while the player is minimized
        if (currentState == R.id.player_state_minimized && bottomBarHitRect.contains(
                event.x.toInt(),
                event.y.toInt()
            )
        ) {
            // The detector only sees events inside the bar, and it fires onSingleTapConfirmed
            // after ruling out a double tap.
            gestureDetector.onTouchEvent(event)
        }

        when (event.actionMasked) {
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                touchInside = false
                // UP and CANCEL always reach super, so MotionLayout sees the end of a gesture it
                // was driving.
                result = super.onTouchEvent(event)
            }
            else -> {
                // A gesture is handled only if it started inside the player view
                if (!touchInside) {
                    // For example, a DOWN at a point inside the player rect sets touchInside to
                    // true. A later MOVE outside the rect still reaches super, because the rect is
                    // not checked again until the next UP or CANCEL.
                    viewToDetectTouch.getHitRect(viewHitRect)
                    touchInside =
                        viewHitRect.contains(event.x.toInt(), event.y.toInt())
                }
                // Short-circuits, so super is never called for a gesture that started outside and
                // the result is false.
                result = touchInside && super.onTouchEvent(event)
            }
        }
        return result
    }

    fun setOnSingleTapUpGestureListener(onSingleTapUpGestureListener: (() -> Unit)) {
        this.singleTapUpListener = onSingleTapUpGestureListener
    }
}

package app.player.util

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.selvoro.audiopubplayer.R

@SuppressLint("ClickableViewAccessibility")
internal fun View.applyPressAlpha() {
    // Returning false leaves every event to the view's own handling, so clicks still fire; only
    // down, up and cancel change alpha.
    setOnTouchListener { view, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> view.alpha = ResourcesCompat.getFloat(context.resources, R.dimen.alpha_button_pressed)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.alpha = ResourcesCompat.getFloat(context.resources, R.dimen.no_alpha)
            else -> return@setOnTouchListener false
        }
        false
    }
}

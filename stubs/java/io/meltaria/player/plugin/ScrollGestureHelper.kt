// Stand-in for io.meltaria.player.plugin.ScrollGestureHelper (player core, not served): turns
// drags on the core's view into a direction, whichever of the player's views (the media control)
// takes the touch.
package io.meltaria.player.plugin

import android.view.MotionEvent
import io.meltaria.player.components.Core
import kotlin.math.abs

class ScrollGestureHelper(private val core: Core) {
    private var startY = 0f
    private var startX = 0f

    fun setOnScrollListener(listener: (DIRECTION) -> Unit) {
        core.touchWatchers += { event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> { startX = event.x; startY = event.y }
                MotionEvent.ACTION_UP -> {
                    val dx = event.x - startX
                    val dy = event.y - startY
                    if (abs(dy) > abs(dx) && abs(dy) > MIN_DISTANCE) listener(if (dy > 0) DIRECTION.DOWN else DIRECTION.UP)
                    else if (abs(dx) > MIN_DISTANCE) listener(if (dx > 0) DIRECTION.RIGHT else DIRECTION.LEFT)
                }
            }
        }
    }

    private companion object {
        const val MIN_DISTANCE = 40
    }
}

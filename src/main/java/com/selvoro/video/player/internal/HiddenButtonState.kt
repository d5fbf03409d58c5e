/*
 * Button state in which the button is hidden; each event returns the next state object, passing
 * itself where that state is told its predecessor.
 */
package com.selvoro.video.player.internal

class HiddenButtonState(
    private val buttonView: VisibilityToggle,
    previousState: ButtonViewDelegate? = null
): ButtonViewDelegate(buttonView) {
    init {
        // Skips hiding when the previous state was hidden or default, so repeated out-of-range
        // events don't run hide again.
        if (previousState !is HiddenButtonState && previousState !is ButtonDefaultState) {
            hide(true)
        }
    }

    override fun onOutsideTimeRange(): ButtonViewDelegate {
        return HiddenButtonState(buttonView, this)
    }

    override fun onInAttachedTimeRange(): ButtonViewDelegate {
        return ButtonHideState(buttonView)
    }

    override fun onInTimeRange(): ButtonViewDelegate {
        return ButtonVisibleState(buttonView, this)
    }

    override fun onMediaControlWillShow(): ButtonViewDelegate {
        return ButtonDefaultState(buttonView)
    }
}

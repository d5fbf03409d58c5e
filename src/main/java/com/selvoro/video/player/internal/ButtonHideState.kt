/*
 * One state of a button visibility state machine: each event returns a new state object built on
 * the same view, with this state passed as the previous one.
 */
package com.selvoro.video.player.internal

internal class ButtonHideState(
    private val buttonView: VisibilityToggle,
    previousState: ButtonViewDelegate? = null
) : ButtonViewDelegate(buttonView) {

    init {
        // Hides only when arriving from a different state, so repeated attached-range events do
        // not hide again.
        if (previousState !is ButtonHideState) {
            hide(true)
        }
    }

    override fun onInAttachedTimeRange(): ButtonViewDelegate {
        return ButtonHideState(buttonView, this)
    }

    override fun onOutsideTimeRange(): ButtonViewDelegate {
        return HiddenButtonState(buttonView, this)
    }

    override fun onMediaControlWillShow(): ButtonViewDelegate {
        return ButtonActiveState(buttonView, this)
    }

    override fun onInTimeRange(): ButtonViewDelegate {
        return ButtonVisibleState(buttonView, this)
    }
}

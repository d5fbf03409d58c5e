package com.selvoro.video.player.internal

internal class ButtonHideState(
    buttonView: VisibilityToggle,
    previousState: ButtonViewDelegate? = null
) : ButtonViewDelegate(buttonView) {

    /**
     * Hides only when entering from another state, so staying in this state never repeats
     * hide(true).
     */
    init {
        if (previousState !is ButtonHideState) {
            hide(true)
        }
    }

    override fun jumpToStateC(): ButtonViewDelegate {
        // Passing this as the previous state skips the hide in init.
        return ButtonHideState(buttonView, this)
    }

    override fun jumpToStateJ(): ButtonViewDelegate {
        return HiddenButtonState(buttonView, this)
    }

    override fun jumpToStateG(): ButtonViewDelegate {
        return ButtonActiveState(buttonView, this)
    }

    override fun jumpToStateE(): ButtonViewDelegate {
        return ButtonVisibleState(buttonView, this)
    }
}

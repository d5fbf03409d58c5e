package com.selvoro.video.player.internal

class HiddenButtonState(
    buttonView: VisibilityToggle,
    previousState: ButtonViewDelegate? = null
): ButtonViewDelegate(buttonView) {
    init {
        // Hides only when coming from a state that is not already hidden or default. A null
        // previousState matches neither, so it also hides.
        if (previousState !is HiddenButtonState && previousState !is ButtonDefaultState) {
            hide(true)
        }
    }

    override fun toHiddenState(): ButtonViewDelegate {
        return HiddenButtonState(buttonView, this)
    }

    override fun toHideState(): ButtonViewDelegate {
        return ButtonHideState(buttonView)
    }

    override fun toVisibleState(): ButtonViewDelegate {
        return ButtonVisibleState(buttonView, this)
    }

    override fun toDefaultState(): ButtonViewDelegate {
        return ButtonDefaultState(buttonView)
    }
}

package com.selvoro.video.player.internal

/**
 * Each transition swaps in the state returned by the current one; returning this lets calls chain.
 * The button shows on its own in the range's first seconds ([ButtonVisibleState]), then only with the media
 * control ([ButtonActiveState]; [ButtonHideState] while the controls are hidden), and not outside the range
 * ([HiddenButtonState]; [ButtonDefaultState] while the controls show). A state ignores the calls it does not override.
 */
class ButtonPresenter(private val buttonView: VisibilityToggle) : MobilePlayerMarker {

    /**
     * Always starts in the hidden state.
     */
    private var state: ButtonViewDelegate = createDefaultState()

    private fun createDefaultState(): ButtonViewDelegate = HiddenButtonState(buttonView)

    fun onMediaControlWillHide(): MobilePlayerMarker {
        state = state.onMediaControlWillHide()
        return this
    }

    fun onInAttachedTimeRange(): MobilePlayerMarker {
        state = state.onInAttachedTimeRange()
        return this
    }

    fun onScrubbingWillBegin(): MobilePlayerMarker {
        state = state.onScrubbingWillBegin()
        return this
    }

    fun onInTimeRange(): MobilePlayerMarker {
        state = state.onInTimeRange()
        return this
    }

    fun onScrubbingDidFinish(): MobilePlayerMarker {
        state = state.onScrubbingDidFinish()
        return this
    }

    fun onMediaControlWillShow(): MobilePlayerMarker {
        state = state.onMediaControlWillShow()
        return this
    }

    fun onFullscreenChanged(): MobilePlayerMarker {
        state = state.onFullscreenChanged()
        return this
    }

    fun onModalDidOpen(): MobilePlayerMarker {
        state = state.onModalDidOpen()
        return this
    }

    fun onOutsideTimeRange(): MobilePlayerMarker {
        state = state.onOutsideTimeRange()
        return this
    }

    fun onModalDidClose(): MobilePlayerMarker {
        state = state.onModalDidClose()
        return this
    }

    fun hideAndReset() {
        // Hides the view directly, bypassing the state machine.
        buttonView.hide(false)
        // A fresh hidden state discards whatever state the transitions had reached.
        state = createDefaultState()
    }

}

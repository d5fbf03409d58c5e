package com.selvoro.video.player.internal

/**
 * Each transition swaps in the state returned by the current one; returning this lets calls chain.
 */
class ButtonPresenter(private val buttonView: VisibilityToggle) : MobilePlayerMarker {

    /**
     * Always starts in the hidden state.
     */
    private var state: ButtonViewDelegate = createDefaultState()

    private fun createDefaultState(): ButtonViewDelegate = HiddenButtonState(buttonView)

    override fun transitionB(): MobilePlayerMarker {
        state = state.returnB()
        return this
    }

    override fun transitionC(): MobilePlayerMarker {
        state = state.returnC()
        return this
    }

    override fun transitionD(): MobilePlayerMarker {
        state = state.returnD()
        return this
    }

    override fun transitionE(): MobilePlayerMarker {
        state = state.returnE()
        return this
    }

    override fun transitionF(): MobilePlayerMarker {
        state = state.returnF()
        return this
    }

    override fun transitionG(): MobilePlayerMarker {
        state = state.returnG()
        return this
    }

    override fun transitionH(): MobilePlayerMarker {
        state = state.returnH()
        return this
    }

    override fun transitionI(): MobilePlayerMarker {
        state = state.returnI()
        return this
    }

    override fun transitionJ(): MobilePlayerMarker {
        state = state.returnJ()
        return this
    }

    override fun transitionK(): MobilePlayerMarker {
        state = state.returnK()
        return this
    }

    fun hideAndReset() {
        // Hides the view directly, bypassing the state machine.
        buttonView.hide(false)
        // A fresh hidden state discards whatever state the transitions had reached.
        state = createDefaultState()
    }

}

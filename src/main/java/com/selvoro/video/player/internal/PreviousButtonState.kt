/*
 * A button state that sets its view's visibility on creation and returns a fresh state object when
 * scrubbing finishes or a modal closes.
 */
package com.selvoro.video.player.internal

internal class PreviousButtonState(
        private val buttonView: VisibilityToggle,
        private val previousState: ButtonViewDelegate? = null
) : ButtonViewDelegate(buttonView) {

    init {
        // hide gets false when the prior state is active or disabled, and true for any other or
        // null prior state.
        if (previousState is ButtonActiveState || previousState is ButtonDisabledState) {
            hide(false)
        } else {
            hide(true)
        }
    }

    override fun onScrubbingDidFinish(): ButtonViewDelegate = ButtonDefaultState(buttonView)

    /**
     * Restores the kind of state held before this one, passing this as its previous state; other
     * or null previous states fall back to default.
     */
    override fun onModalDidClose(): ButtonViewDelegate = when(previousState) {
        is ButtonDisabledState -> ButtonDisabledState(buttonView, this)
        is ButtonActiveState -> ButtonActiveState(buttonView, this)
        else -> ButtonDefaultState(buttonView, this)
    }
}

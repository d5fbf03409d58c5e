package com.selvoro.video.player.internal

/**
 * [ButtonVisibleState] is the state in which the button is shown.
 */
internal class ButtonVisibleState(
    private val buttonView: VisibilityToggle,
    previousState: ButtonViewDelegate?
) : ButtonViewDelegate(buttonView) {

    /**
     * Only a hidden or hiding predecessor triggers show; coming from disabled or visible, the view
     * is left untouched.
     */
    init {
        // Coming from a hidden state, show the button again
        if (previousState is HiddenButtonState || previousState is ButtonHideState) show(true)
    }

    /**
     * Passing this as the previous state means re-entering visible never calls show again.
     */
    override fun onInTimeRange(): ButtonViewDelegate = ButtonVisibleState(buttonView, this)

    override fun onInAttachedTimeRange(): ButtonViewDelegate = ButtonHideState(buttonView)

    override fun onMediaControlWillShow(): ButtonViewDelegate = ButtonDisabledState(buttonView, this)

    override fun onOutsideTimeRange(): ButtonViewDelegate = HiddenButtonState(buttonView, this)
}

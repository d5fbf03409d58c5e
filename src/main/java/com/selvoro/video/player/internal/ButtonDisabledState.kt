package com.selvoro.video.player.internal

/**
 * The button shows with the media control in the range's first seconds (the time range), where it shows on its own
 * too: hidden controls leave it showing ([ButtonVisibleState]), and past those seconds it stays with the controls
 * ([ButtonActiveState]). Outside the range it goes; scrubbing or a modal puts it aside ([PreviousButtonState]).
 */
internal class ButtonDisabledState(
    private val buttonView: VisibilityToggle,
    previousState: ButtonViewDelegate? = null
) : ButtonViewDelegate(buttonView) {

    init {
        if (previousState !is ButtonVisibleState && previousState !is ButtonActiveState) show(true)
    }

    override fun onMediaControlWillHide(): ButtonViewDelegate = ButtonVisibleState(buttonView, this)

    override fun onInAttachedTimeRange(): ButtonViewDelegate = ButtonActiveState(buttonView, this)

    override fun onOutsideTimeRange(): ButtonViewDelegate = ButtonDefaultState(buttonView, this)

    override fun onScrubbingWillBegin(): ButtonViewDelegate = PreviousButtonState(buttonView, this)

    override fun onModalDidOpen(): ButtonViewDelegate = PreviousButtonState(buttonView, this)
}

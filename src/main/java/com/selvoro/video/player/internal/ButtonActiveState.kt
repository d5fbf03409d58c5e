package com.selvoro.video.player.internal

/**
 * The button shows with the media control, in the range after its first seconds (the attached time range). Hidden
 * controls hide it again; outside the range it goes, the controls still shown ([ButtonDefaultState]); scrubbing or a
 * modal puts it aside until they end ([PreviousButtonState]).
 */
internal class ButtonActiveState(
    private val buttonView: VisibilityToggle,
    previousState: ButtonViewDelegate? = null
) : ButtonViewDelegate(buttonView) {

    init {
        // From the other shown states the view already shows.
        if (previousState !is ButtonActiveState && previousState !is ButtonDisabledState) show(true)
    }

    override fun onMediaControlWillHide(): ButtonViewDelegate = ButtonHideState(buttonView)

    override fun onInTimeRange(): ButtonViewDelegate = ButtonDisabledState(buttonView, this)

    override fun onOutsideTimeRange(): ButtonViewDelegate = ButtonDefaultState(buttonView, this)

    override fun onScrubbingWillBegin(): ButtonViewDelegate = PreviousButtonState(buttonView, this)

    override fun onModalDidOpen(): ButtonViewDelegate = PreviousButtonState(buttonView, this)
}

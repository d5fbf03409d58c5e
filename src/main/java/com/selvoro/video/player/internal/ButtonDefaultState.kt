/*
 * Default node of a button state machine, where each event returns a new delegate state and passes
 * the current state as its predecessor. Construction hides the view unless the previous state was
 * also a default state, so a repeated media-control show does not hide it again.
 */
package com.selvoro.video.player.internal

internal class ButtonDefaultState(
    private val buttonView: VisibilityToggle,
    previousState: ButtonViewDelegate? = null
) : ButtonViewDelegate(buttonView) {

    init {
        if (previousState !is ButtonDefaultState) {
            hide(true)
        }
    }

    override fun onMediaControlWillShow(): ButtonViewDelegate = ButtonDefaultState(buttonView, this)

    override fun onInAttachedTimeRange(): ButtonViewDelegate = ButtonActiveState(buttonView, this)

    override fun onInTimeRange(): ButtonViewDelegate = ButtonDisabledState(buttonView, this)

    override fun onMediaControlWillHide(): ButtonViewDelegate = HiddenButtonState(buttonView, this)
}

package com.selvoro.video.player.internal

internal class ButtonDefaultState(
    buttonView: VisibilityToggle,
    previousState: ButtonViewDelegate? = null
) : ButtonViewDelegate(buttonView) {

    /**
     * The view is hidden only when entering from another state or from none. Default-to-default
     * transitions leave it untouched.
     */
    init {
        if (previousState !is ButtonDefaultState) {
            hide(true)
        }
    }

    override fun toDefaultState(): ButtonViewDelegate = ButtonDefaultState(buttonView, this)

    override fun toActiveState(): ButtonViewDelegate = ButtonActiveState(buttonView, this)

    override fun toDisabledState(): ButtonViewDelegate = ButtonDisabledState(buttonView, this)

    override fun toHiddenState(): ButtonViewDelegate = HiddenButtonState(buttonView, this)
}

package com.selvoro.video.player.internal

/**
 * Forwards show and hide to the wrapped view, passing the animated flag through unchanged.
 */
abstract class ButtonViewDelegate(
    private val buttonView: VisibilityToggle
) : MobilePlayerMarker, VisibilityToggle {

    /**
     * Returns the wrapped view itself, not this delegate.
     */
    fun getButtonView() = buttonView

    override fun hide(animated: Boolean) {
        buttonView.hide(animated)
    }

    override fun show(animated: Boolean) {
        buttonView.show(animated)
    }

    // The following hooks do nothing by default and return this delegate.
    open fun returnB(): ButtonViewDelegate {
        return this
    }

    open fun returnC(): ButtonViewDelegate {
        return this
    }

    open fun returnD(): ButtonViewDelegate {
        return this
    }

    open fun returnE(): ButtonViewDelegate {
        return this
    }

    open fun returnF(): ButtonViewDelegate {
        return this
    }

    open fun returnG(): ButtonViewDelegate {
        return this
    }

    open fun returnH(): ButtonViewDelegate {
        return this
    }

    open fun returnI(): ButtonViewDelegate {
        return this
    }

    open fun returnJ(): ButtonViewDelegate {
        return this
    }

    open fun returnK(): ButtonViewDelegate {
        return this
    }
}

/*
 * Wraps a VisibilityToggle button view and acts as a player marker whose hide and show calls go
 * straight to that view with the animated flag unchanged. Subclasses override only the
 * player-event hooks they need, and because each hook returns the delegate, the calls can be
 * chained.
 */
package com.selvoro.video.player.internal

abstract class ButtonViewDelegate(
    private val buttonView: VisibilityToggle
) : MobilePlayerMarker, VisibilityToggle {

    /**
     * Exposes the same wrapped view that receives the forwarded hide and show calls.
     */
    fun getButtonView() = buttonView

    override fun hide(animated: Boolean) {
        buttonView.hide(animated)
    }

    override fun show(animated: Boolean) {
        buttonView.show(animated)
    }

    // The following hooks do nothing by default and return this delegate.
    open fun onMediaControlWillHide(): ButtonViewDelegate {
        return this
    }

    open fun onInAttachedTimeRange(): ButtonViewDelegate {
        return this
    }

    open fun onScrubbingWillBegin(): ButtonViewDelegate {
        return this
    }

    open fun onInTimeRange(): ButtonViewDelegate {
        return this
    }

    open fun onScrubbingDidFinish(): ButtonViewDelegate {
        return this
    }

    open fun onMediaControlWillShow(): ButtonViewDelegate {
        return this
    }

    open fun onFullscreenChanged(): ButtonViewDelegate {
        return this
    }

    open fun onModalDidOpen(): ButtonViewDelegate {
        return this
    }

    open fun onOutsideTimeRange(): ButtonViewDelegate {
        return this
    }

    open fun onModalDidClose(): ButtonViewDelegate {
        return this
    }
}

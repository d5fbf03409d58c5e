package com.selvoro.video.player.internal

import androidx.constraintlayout.widget.ConstraintLayout
import com.selvoro.video.player.plugin.core.drawer.DrawerStyle
import io.meltaria.player.components.Core

/**
 * The drawer's state: hidden (DrawerController), its hint only (DrawerHintController) or shown
 * (ShownDrawerState). Each request hands the current state a transition and keeps the state it
 * returns; the states run the animations and report WILL/DID events through [core].
 */
internal class DrawerStateMachine(
    private val core: Core,
    private val controller: LifecycleController,
    private val drawerView: ConstraintLayout,
    drawerHintSize: Int,
    private val drawerStyle: DrawerStyle,
    private val drawerHintAction: () -> Unit,
    private val drawerCloseAction: () -> Unit,
    private val stateListener: PlaybackStateListener,
) {
    private var state: PlaybackState2 = DrawerController(
        core, controller, drawerView, drawerHintSize, drawerStyle, drawerHintAction, drawerCloseAction, stateListener
    )

    /** Starts hidden. */
    fun initialize() {
        state = (state as ActionHandler).doAction()
    }

    fun isImmersed(): Boolean = state is ShownDrawerState

    fun isHintVisible(): Boolean = state is DrawerHintController

    fun goToPartialImmersion() {
        state = state.toPaused()
    }

    fun goToFullImmersion() {
        state = state.toError()
    }

    /** One step down: the shown drawer to its hint, the hint to hidden. */
    fun collapse() {
        state = if (isImmersed()) state.toBuffering() else state.toPlaying()
    }

    fun hide() {
        state = state.toPlaying()
    }

    fun showHintOnly() {
        state = state.toBuffering()
    }

    /** The hint while the controls show: it leaves the media control's bottom guideline where it is. */
    fun showHintAndDrawer() {
        state = state.toEnded()
    }

    fun updateVisibility(isMediaControlVisible: Boolean, isScrubbing: Boolean) {
        state = state.withControlState(isMediaControlVisible, isScrubbing)
    }

    /** A shown hint takes the new size at once. */
    fun updateHintSize(hintSize: Int) {
        state.setHintSize(hintSize)
        if (isHintVisible()) {
            state = (state as ActionHandler).doAction()
        }
    }
}

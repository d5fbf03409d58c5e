package com.selvoro.video.player.internal

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.selvoro.video.player.R
import com.selvoro.video.player.base.InternalEvent
import com.selvoro.video.player.plugin.core.drawer.DrawerStyle
import io.meltaria.player.components.Core

/**
 * State while only the drawer's hint shows: the top hintSize pixels of the content at the bottom
 * of the player, with no header or background. Each transition builds the next state with the
 * same constructor arguments and runs its animation.
 */
internal class DrawerHintController(
    private val core: Core,
    private val drawerInteractionHandler: LifecycleController,
    private val drawerView: ConstraintLayout,
    hintSize: Int,
    private val drawerStyle: DrawerStyle,
    private val showCommand: () -> Unit,
    private val hideCommand: () -> Unit,
    private val drawerCallbacks: PlaybackStateListener,
) : PlaybackState2(hintSize), ActionHandler {

    override fun doAction(before: () -> Unit, after: () -> Unit): DrawerHintController {
        drawerView.animateConstraints(
            onTransitionStart = {
                Handler(Looper.getMainLooper()).post(before)
                // The hint follows the user's swipes.
                drawerInteractionHandler.start()
                showCommand()
            },
            onTransitionEnd = {
                Handler(Looper.getMainLooper()).post(after)
            }
        ) {
            clear(R.id.drawer_content, ConstraintSet.TOP)
            connect(R.id.drawer_content, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            constrainHeight(R.id.drawer_content, getHintSize())
            setVisibility(R.id.drawer_content, View.VISIBLE)
            setVisibility(R.id.drawer_gradient_background, View.INVISIBLE)
            setVisibility(R.id.drawer_solid_background, View.INVISIBLE)
            setVisibility(R.id.drawer_header, View.INVISIBLE)
        }
        return this
    }

    /** Hides the hint too; callbacks stop once it is gone. */
    override fun toPlaying(): PlaybackState2 =
        DrawerController(core, drawerInteractionHandler, drawerView, getHintSize(), drawerStyle, showCommand, hideCommand, drawerCallbacks).doAction(
            before = { core.trigger(InternalEvent.WILL_HIDE_DRAWER_HINT.value) },
            after = {
                core.trigger(InternalEvent.DID_HIDE_DRAWER_HINT.value)
                drawerCallbacks.stop()
            }
        )

    /** Opens the whole drawer from its hint. */
    override fun toPaused(): PlaybackState2 =
        ShownDrawerState(core, drawerInteractionHandler, drawerView, getHintSize(), drawerStyle, showCommand, hideCommand, drawerCallbacks).doAction(
            before = {
                core.trigger(InternalEvent.WILL_HIDE_DRAWER_HINT.value)
                core.trigger(InternalEvent.WILL_SHOW_DRAWER.value)
            },
            after = {
                core.trigger(InternalEvent.DID_HIDE_DRAWER_HINT.value)
                core.trigger(InternalEvent.DID_SHOW_DRAWER.value)
                drawerCallbacks.release()
            }
        )

    override fun toError(): PlaybackState2 = toPaused()

    /** The hint already shows. */
    override fun toBuffering(): PlaybackState2 = this

    override fun toEnded(): PlaybackState2 = this

    override fun toIdle(): PlaybackState2 = this

    override fun withControlState(isMediaControlVisible: Boolean, isScrubbing: Boolean): PlaybackState2 = this
}

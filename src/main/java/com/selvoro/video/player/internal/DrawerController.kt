/*
 * Drawer-hiding state of a playback-driven drawer state machine: each playback event returns the
 * next state. Moving elsewhere builds that state with the same dependencies and returns the result
 * of its doAction, which animates the change and fires core events. Paused and error lead to
 * ShownDrawerState, buffering and ended lead to DrawerHintController, and the remaining events
 * keep this instance. doAction here slides the drawer content below the parent's bottom edge and
 * makes the drawer's parts invisible.
 */
package com.selvoro.video.player.internal

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import com.selvoro.video.player.R
import com.selvoro.video.player.base.InternalEvent
import com.selvoro.video.player.base.InternalEventData
import com.selvoro.video.player.plugin.core.drawer.DrawerStyle
import io.meltaria.player.components.Core

internal class DrawerController(
    private val core: Core,
    private val drawerInteractionHandler: LifecycleController,
    private val drawerView: ConstraintLayout,
    hintSize: Int,
    private val drawerStyle: DrawerStyle,
    private val showCommand: () -> Unit,
    private val hideCommand: () -> Unit,
    private val drawerCallbacks: PlaybackStateListener
) : PlaybackState2(hintSize), ActionHandler {

    /**
     * Both callbacks are posted to the main looper rather than run inline, so they run later on
     * the main thread and not inside the transition callbacks. The interaction handler starts as
     * the animation begins, and hideCommand runs when it ends.
     */
    override fun doAction(before: () -> Unit, after: () -> Unit): DrawerController {
        // Clearing the bottom constraint and pinning the content's top to the parent's bottom
        // places the content just below the visible area.
        drawerView.animateConstraints(
            onTransitionStart = {
                Handler(Looper.getMainLooper()).post(before)
                drawerInteractionHandler.start()
            },
            onTransitionEnd = {
                hideCommand()
                Handler(Looper.getMainLooper()).post(after)
            },
            changes = {
                clear(R.id.drawer_content, ConstraintSet.BOTTOM)
                connect(
                    R.id.drawer_content,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM
                )
                setVisibility(R.id.drawer_content, View.INVISIBLE)
                setVisibility(R.id.drawer_gradient_background, View.INVISIBLE)
                setVisibility(R.id.drawer_solid_background, View.INVISIBLE)
                setVisibility(R.id.drawer_header, View.INVISIBLE)
                constrainHeight(R.id.drawer_content, ConstraintSet.WRAP_CONTENT)
                setViewVisibility(drawerView, R.id.drawer_header_title, View.INVISIBLE)
                setViewVisibility(drawerView, R.id.drawer_header_separator, View.INVISIBLE)
            }
        )
        return this
    }

    /**
     * Playing, idle and control-state changes leave the drawer as it is and return this same
     * instance.
     */
    override fun toPlaying(): PlaybackState2 {
        return this
    }

    /**
     * Shows the full drawer: WILL_SHOW_DRAWER fires as the animation starts, then DID_SHOW_DRAWER
     * and drawerCallbacks.release() after it ends.
     */
    override fun toPaused(): PlaybackState2 {
        return ShownDrawerState(
            core,
            drawerInteractionHandler,
            drawerView,
            getHintSize(),
            drawerStyle,
            showCommand,
            hideCommand,
            drawerCallbacks
        ).doAction({
            core.trigger(InternalEvent.WILL_SHOW_DRAWER.value)
        }, {
            core.trigger(InternalEvent.DID_SHOW_DRAWER.value)
            drawerCallbacks.release()
        })
    }

    override fun toBuffering(): PlaybackState2 {
        // Shows the hint: the will-show event carries the current hint size under HINT_SIZE, and
        // drawerCallbacks.start() runs once the hint is shown.
        return DrawerHintController(
            core,
            drawerInteractionHandler,
            drawerView,
            getHintSize(),
            drawerStyle,
            showCommand,
            hideCommand,
            drawerCallbacks
        ).doAction({
            core.trigger(InternalEvent.WILL_SHOW_DRAWER_HINT.value, bundleOf(InternalEventData.HINT_SIZE.value to getHintSize()))
        }, {
            core.trigger(InternalEvent.DID_SHOW_DRAWER_HINT.value)
            drawerCallbacks.start()
        })
    }

    override fun toIdle(): PlaybackState2 {
        return this
    }

    /**
     * Same shown-drawer transition as toPaused.
     */
    override fun toError(): PlaybackState2 {
        return ShownDrawerState(
            core,
            drawerInteractionHandler,
            drawerView,
            getHintSize(),
            drawerStyle,
            showCommand,
            hideCommand,
            drawerCallbacks
        ).doAction({
            core.trigger(InternalEvent.WILL_SHOW_DRAWER.value)
        }, {
            core.trigger(InternalEvent.DID_SHOW_DRAWER.value)
            drawerCallbacks.release()
        })
    }

    /**
     * Same hint transition as toBuffering.
     */
    override fun toEnded(): PlaybackState2 {
        return DrawerHintController(
            core,
            drawerInteractionHandler,
            drawerView,
            getHintSize(),
            drawerStyle,
            showCommand,
            hideCommand,
            drawerCallbacks
        ).doAction({
            core.trigger(InternalEvent.WILL_SHOW_DRAWER_HINT.value, bundleOf(InternalEventData.HINT_SIZE.value to getHintSize()))
        }, {
            core.trigger(InternalEvent.DID_SHOW_DRAWER_HINT.value)
            drawerCallbacks.start()
        })
    }

    /**
     * Control visibility and scrubbing do not change this state.
     */
    override fun withControlState(isMediaControlVisible: Boolean, isScrubbing: Boolean): PlaybackState2 {
        return this
    }
}

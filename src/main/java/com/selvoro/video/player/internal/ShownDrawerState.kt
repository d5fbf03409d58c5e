/*
 * Drawer state for a fully shown drawer. doAction animates the drawer open. Each playback
 * transition either keeps this state or builds the controller for the next state from the same
 * dependencies and runs its doAction with the matching core events. Callbacks given to doAction
 * are posted to the main looper, so they run after the transition callback that queues them has
 * returned. Scrubbing, buffering, end and idle collapse the drawer to its hint; playing hides it.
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

internal class ShownDrawerState(
    private val core: Core,
    private val drawerInteractionHandler: LifecycleController,
    private val drawerView: ConstraintLayout,
    hintSize: Int,
    private val drawerStyle: DrawerStyle,
    private val showCommand: () -> Unit,
    private val hideCommand: () -> Unit,
    private val drawerCallbacks: PlaybackStateListener,
): PlaybackState2(hintSize), ActionHandler {
    override fun withControlState(isMediaControlVisible: Boolean, isScrubbing: Boolean): PlaybackState2 {
        // Scrubbing collapses the drawer to its hint, as buffering does; control visibility on its
        // own leaves the drawer shown.
        if (isScrubbing) {
            return toBuffering()
        }

        return this
    }

    override fun doAction(before: () -> Unit, after: () -> Unit): ShownDrawerState {
        // At transition start, before is queued on the main thread, interaction handling stops and
        // showCommand runs; after is queued when the transition ends.
        drawerView.animateConstraints(
            onTransitionStart = {
                Handler(Looper.getMainLooper()).post { before() }
                drawerInteractionHandler.stop()
                showCommand()
            },
            onTransitionEnd = {
                Handler(Looper.getMainLooper()).post { after() }
            }
        ) {
            // Drops the top constraint and pins the content's bottom to the parent's bottom with
            // wrap-content height, so the drawer sits against the bottom edge.
            clear(R.id.drawer_content, ConstraintSet.TOP)
            connect(R.id.drawer_content, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM)
            setVisibility(R.id.drawer_content, View.VISIBLE)
            // Only the partial-immersion style without a header uses the gradient background;
            // every other style gets the solid one.
            if (drawerStyle is DrawerStyle.PartialImmersion.NoHeader) {
                setVisibility(R.id.drawer_gradient_background, View.VISIBLE)
                setVisibility(R.id.drawer_solid_background, View.INVISIBLE)
            } else {
                setVisibility(R.id.drawer_gradient_background, View.INVISIBLE)
                setVisibility(R.id.drawer_solid_background, View.VISIBLE)
            }
            setVisibility(R.id.drawer_header, drawerStyle.getImmersionInset())
            constrainHeight(R.id.drawer_content, ConstraintSet.WRAP_CONTENT)
            setViewVisibility(drawerView, R.id.drawer_header_close_button, drawerStyle.getImmersionInset())
            setViewVisibility(drawerView, R.id.drawer_header_title, drawerStyle.getHeaderOffset())
            setViewVisibility(drawerView, R.id.drawer_header_separator, drawerStyle.getHeaderOffset())
        }

        return this
    }

    override fun toPlaying(): PlaybackState2 {
        // A new controller is built from this state's dependencies, and the result is whatever its
        // doAction returns; after the hide events the callbacks are paused.
        return DrawerController(core, drawerInteractionHandler, drawerView, getHintSize(), drawerStyle, showCommand, hideCommand, drawerCallbacks).doAction(
            before = {
                core.trigger(InternalEvent.WILL_HIDE_DRAWER.value)
            },
            after = {
                core.trigger(InternalEvent.DID_HIDE_DRAWER.value)
                drawerCallbacks.pause()
            }
        )
    }

    override fun toPaused(): PlaybackState2 {
        return this
    }

    override fun toBuffering(): PlaybackState2 {
        // Marks the hide with withInteraction false and sends the hint size; once the transition
        // completes, the callbacks are paused and then started.
        return DrawerHintController(core, drawerInteractionHandler, drawerView, getHintSize(), drawerStyle, showCommand, hideCommand, drawerCallbacks).doAction(
            before = {
                core.trigger(InternalEvent.WILL_HIDE_DRAWER.value, bundleOf("withInteraction" to false))
                core.trigger(InternalEvent.WILL_SHOW_DRAWER_HINT.value, bundleOf(InternalEventData.HINT_SIZE.value to getHintSize()))
            },
            after = {
                core.trigger(InternalEvent.DID_HIDE_DRAWER.value)
                core.trigger(InternalEvent.DID_SHOW_DRAWER_HINT.value)
                drawerCallbacks.pause()
                drawerCallbacks.start()
            }
        )
    }

    /**
     * Same as buffering, except the hide carries no withInteraction flag and the hint event asks
     * not to animate the media-control bottom guideline.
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
        ).doAction(
            before = {
                core.trigger(InternalEvent.WILL_HIDE_DRAWER.value)
                core.trigger(
                    InternalEvent.WILL_SHOW_DRAWER_HINT.value,
                    bundleOf(
                        InternalEventData.HINT_SIZE.value to getHintSize(),
                        InternalEventData.ANIMATE_MEDIA_CONTROL_BOTTOM_GUIDELINE.value to false
                    )
                )
            },
            after = {
                core.trigger(InternalEvent.DID_HIDE_DRAWER.value)
                core.trigger(InternalEvent.DID_SHOW_DRAWER_HINT.value)
                drawerCallbacks.pause()
                drawerCallbacks.start()
            }
        )
    }

    override fun toError(): PlaybackState2 {
        return this
    }

    override fun toIdle(): PlaybackState2 {
        // Idle is treated as ended: the drawer collapses to its hint with the same events.
        return toEnded()
    }
}

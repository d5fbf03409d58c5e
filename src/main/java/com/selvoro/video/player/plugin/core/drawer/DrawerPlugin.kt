/*
 * Hosts a drawer overlay on top of the player. The drawer's layout is inflated from a resource,
 * and the subclass's content view is placed inside it on render. A DrawerStateMachine owns the
 * drawer's states and is built during construction, using the inflated view and a controller taken
 * from the dependency graph. Core events about scrubbing, media-control visibility, resizing,
 * scroll gestures and accessibility touches update two flags or move the state machine. The state
 * machine reports changes back through a PlaybackStateListener, which forwards them to the open
 * onDrawer hooks.
 */
package com.selvoro.video.player.plugin.core.drawer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.os.bundleOf
import com.selvoro.video.player.R
import com.selvoro.video.player.base.InternalEvent
import com.selvoro.video.player.internal.DependencyGraphHolder
import com.selvoro.video.player.internal.DrawerFactory
import com.selvoro.video.player.internal.DrawerStateMachine
import com.selvoro.video.player.internal.LifecycleController
import com.selvoro.video.player.internal.PlaybackStateListener
import com.selvoro.video.player.internal.updateConstraints
import com.selvoro.video.player.plugin.core.drawer.view.DrawerContentView
import io.meltaria.player.base.AspectRatio
import io.meltaria.player.base.BaseObject
import io.meltaria.player.base.Event
import io.meltaria.player.base.InternalEvent as MeltariaInternalEvent
import io.meltaria.player.components.Core
import io.meltaria.player.plugin.DIRECTION
import io.meltaria.player.plugin.core.OverlayPlugin
import io.meltaria.player.utils.aspectRatio

/**
 * A hintSize outside the drawer_hint_min_size..drawer_hint_max_size range makes construction
 * throw; the default is the minimum, so it passes. customHeaderBackgroundResId is applied only
 * when shouldShowBackground is false.
 */
@Suppress("ViewConstructor")
abstract class DrawerPlugin(
    core: Core,
    name: String,
    private val hintSize: Int = BaseObject.applicationContext.resources.getDimensionPixelSize(R.dimen.drawer_hint_min_size),
    private val drawerStyle: DrawerStyle = DrawerStyle.PartialImmersion.NoHeader,
    shouldShowBackground: Boolean = true,
    customHeaderBackgroundResId: Int? = null
) : OverlayPlugin(core, name) {

    abstract val contentView: View

    /**
     * Map.getValue throws if no DrawerFactory entry is registered, and the cast fails if the entry
     * produces something else.
     */
    private val drawerInteractionHandler: LifecycleController = (DependencyGraphHolder.instance.dependencies
        .getValue(DrawerFactory::class)
        .invoke() as DrawerFactory)
        .createDrawer(this, core)

    /**
     * The throwaway FrameLayout only supplies layout params, because attachToRoot is false; the
     * first read of view comes from the drawerStateMachine initializer, so inflation happens
     * during construction.
     */
    override val view: ConstraintLayout by lazy {
        LayoutInflater.from(applicationContext)
            .inflate(R.layout.drawer_plugin_layout, FrameLayout(applicationContext), false) as ConstraintLayout
    }

    private val drawerHintGuideline by lazy { view.findViewById<Guideline>(R.id.drawer_hint_guideline) }
    private val drawerContent by lazy { view.findViewById<DrawerContentView>(R.id.drawer_content) }
    private val drawerHeaderTitle by lazy { view.findViewById<TextView>(R.id.drawer_header_title) }
    private val controlsPanel by lazy { view.findViewById<ConstraintLayout>(R.id.drawer_controls_panel) }
    private val drawerHeader by lazy { view.findViewById<View>(R.id.drawer_header) }
    private val drawerSolidBackground by lazy { view.findViewById<View>(R.id.drawer_solid_background) }
    private val drawerBackgroundBottom by lazy { view.findViewById<View>(R.id.drawer_background_bottom) }
    private val drawerBackgroundTop by lazy { view.findViewById<View>(R.id.drawer_background_top) }

    private var isScrubbing = false
    private var isMediaControlVisible = false
    var drawerHintContentAccessibility: String? = null

    /**
     * Maps each state-machine callback to one hook: start also publishes
     * drawerHintContentAccessibility on core before onDrawerShowHint, pause calls onDrawerHide,
     * stop calls onDrawerHideHint and release calls onDrawerShow.
     */
    private val drawerCallbacks = object : PlaybackStateListener {
        override fun start() {
            val bundle = bundleOf("contentDescription" to drawerHintContentAccessibility)
            core.trigger(InternalEvent.CURRENT_DRAWER_CONTENT_DESCRIPTION.value, bundle)
            onDrawerShowHint()
        }
        override fun pause() = onDrawerHide()
        override fun stop() = onDrawerHideHint()
        override fun release() = onDrawerShow()
    }

    /**
     * Declared after drawerInteractionHandler and drawerCallbacks because property initializers
     * run in order. The overlay's show and hide are passed in as the hint and close actions.
     */
    internal var drawerStateMachine: DrawerStateMachine = DrawerStateMachine(
        core = core,
        controller = drawerInteractionHandler,
        drawerView = view,
        drawerHintSize = hintSize,
        drawerStyle = drawerStyle,
        drawerHintAction = ::show,
        drawerCloseAction = ::hide,
        stateListener = drawerCallbacks
    )

    init {
        // Runs before any listener is registered, so an invalid hintSize fails before the plugin
        // reacts to core events.
        validateHintSize()

        listenTo(core, InternalEvent.WILL_BEGIN_SCRUBBING.value) { setScrubbing(true) }
        listenTo(core, InternalEvent.DID_FINISH_SCRUBBING.value) { setScrubbing(false) }
        // The WILL and DID events set the same value, so either one on its own brings the flag up
        // to date.
        listenTo(core, MeltariaInternalEvent.WILL_SHOW_MEDIA_CONTROL.value) { setMediaControlVisible(true) }
        listenTo(core, MeltariaInternalEvent.DID_SHOW_MEDIA_CONTROL.value) { setMediaControlVisible(true) }
        listenTo(core, MeltariaInternalEvent.WILL_HIDE_MEDIA_CONTROL.value) { setMediaControlVisible(false) }
        listenTo(core, MeltariaInternalEvent.DID_HIDE_MEDIA_CONTROL.value) { setMediaControlVisible(false) }
        listenTo(core, Event.DID_RESIZE.value) { setDrawerHintSizeToVertical(it) }

        listenTo(core, InternalEvent.DID_SCROLL_GESTURE.value) { bundle ->
            if (drawerStateMachine.isImmersed()) return@listenTo

            // A null bundle or a missing direction does nothing; DOWN collapses the drawer, and
            // any other direction opens it.
            bundle?.get("direction")?.also { direction ->
                if (direction == DIRECTION.DOWN) {
                    drawerStateMachine.collapse()
                } else {
                    goToImmersion()
                }
            }
        }

        listenTo(core, MeltariaInternalEvent.DID_TOUCH_DRAWER_ACCESSIBILITY.value) {
            if (drawerStateMachine.isImmersed()) return@listenTo
            goToImmersion()
        }

        drawerStateMachine.initialize()

        // Only the WithTitle styles set text; the other styles keep whatever the layout defines.
        when (drawerStyle) {
           is DrawerStyle.PartialImmersion.WithTitle -> drawerHeaderTitle.text = drawerStyle.title
           is DrawerStyle.FullImmersion.WithTitle -> drawerHeaderTitle.text = drawerStyle.title
           else -> {}
        }

        if (shouldShowBackground.not()) {
            drawerHeader.background = null
            drawerSolidBackground.background = null
            drawerBackgroundBottom.background = null
            drawerBackgroundTop.background = null

            customHeaderBackgroundResId?.let { drawerHeader.setBackgroundResource(it) }
        }
    }

    /**
     * Every FullImmersion variant goes to full immersion; every PartialImmersion variant goes to
     * partial immersion.
     */
    private fun goToImmersion() = when (drawerStyle) {
        is DrawerStyle.FullImmersion -> drawerStateMachine.goToFullImmersion()
        else -> drawerStateMachine.goToPartialImmersion()
    }

    /**
     * Vertical content uses the maximum hint size, and any other aspect ratio uses the
     * constructor's hintSize.
     */
    private fun setDrawerHintSizeToVertical(bundle: Bundle?) {
        var drawerHintSize = applicationContext.resources.getDimensionPixelSize(R.dimen.drawer_hint_max_size)

        if (bundle.aspectRatio != AspectRatio.VERTICAL) {
            drawerHintSize = hintSize
        }

        val guidelineParams = drawerHintGuideline.layoutParams as ConstraintLayout.LayoutParams
        // When the guideline already sits at the target size, both the constraint update and the
        // state-machine update are skipped.
        if (guidelineParams.guideEnd != drawerHintSize) {
            controlsPanel.updateConstraints { setGuidelineEnd(R.id.drawer_hint_guideline, drawerHintSize) }
            drawerStateMachine.updateHintSize(drawerHintSize)
        }
    }

    /**
     * This setter and setScrubbing both pass the pair of flags together, so the state machine
     * always receives the latest value of the other flag as well.
     */
    private fun setMediaControlVisible(value: Boolean) {
        isMediaControlVisible = value
        drawerStateMachine.updateVisibility(
            isMediaControlVisible = value,
            isScrubbing = isScrubbing
        )
    }

    private fun setScrubbing(value: Boolean) {
        isScrubbing = value
        drawerStateMachine.updateVisibility(
            isMediaControlVisible = isMediaControlVisible,
            isScrubbing = value
        )
    }

    private fun validateHintSize() {
        val hintMinimumSize = applicationContext.resources.getDimensionPixelSize(R.dimen.drawer_hint_min_size)
        val hintMaximumSize = applicationContext.resources.getDimensionPixelSize(R.dimen.drawer_hint_max_size)

        require(hintSize in hintMinimumSize..hintMaximumSize) { "hint size outside allowed range" }

        drawerHintGuideline.setGuidelineEnd(hintSize)
    }

    /**
     * Clears drawerContent first so that contentView is its only child. When the controller stops,
     * the drawer opens; when it starts, the drawer collapses.
     */
    override fun render() {
        drawerContent.apply {
            removeAllViews()
            addView(contentView)
        }

        drawerInteractionHandler.addOnStopListener { goToImmersion() }
        drawerInteractionHandler.addOnStartListener { drawerStateMachine.collapse() }
    }

    open fun onDrawerShow() {}
    open fun onDrawerHide() {}
    open fun onDrawerShowHint() {}
    open fun onDrawerHideHint() {}

    fun showDrawer() = goToImmersion()
    fun hideDrawer() = drawerStateMachine.hide()

    /**
     * Example: media controls visible while scrubbing shows the hint only, and media controls
     * visible without scrubbing shows the hint and the drawer.
     */
    fun showHint() {
        val isHintVisible = isMediaControlVisible || drawerStateMachine.isHintVisible()
        if (isHintVisible && !isScrubbing) {
            drawerStateMachine.showHintAndDrawer()
        } else {
            drawerStateMachine.showHintOnly()
        }
    }

    /**
     * Calls the same method as hideDrawer.
     */
    fun hideHint() = drawerStateMachine.hide()
}

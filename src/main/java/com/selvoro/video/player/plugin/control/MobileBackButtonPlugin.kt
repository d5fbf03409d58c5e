/*
 * Adds a back button to the top-left panel that asks the player to exit when clicked. It shows on
 * entering fullscreen and on any error from the active playback, hides on leaving fullscreen, and
 * is animated out and back in around the quick seek hint. The playback error listener is rebound
 * each time the active playback changes, with the previous one detached first.
 */
package com.selvoro.video.player.plugin.control

import android.widget.LinearLayout
import com.selvoro.video.player.R
import com.selvoro.video.player.base.PlayerEvent
import com.selvoro.video.player.internal.ViewAnimationHelper
import com.selvoro.video.player.internal.isBackButtonEnabled
import com.selvoro.video.player.internal.pluginUnless
import io.meltaria.player.base.Event
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Core
import io.meltaria.player.extensions.inRoundedPixels
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.control.ButtonPlugin
import com.selvoro.video.player.base.InternalEvent as ApiInternalEvent

internal class MobileBackButtonPlugin(core: Core) : ButtonPlugin(core, name) {
	companion object {
		const val name = "mobileBackButtonPlugin"

		/**
		 * The constructor is wrapped with pluginUnless, keyed on isBackButtonEnabled from the
		 * player options.
		 */
		val entry = PluginEntry.Core(
			name,
			(::MobileBackButtonPlugin).pluginUnless { options -> options.isBackButtonEnabled() }
		)
	}

	override val panel = Panel.TOP_LEFT

	private val playbackListenerIds = mutableListOf<String>()

	init {
		// The description is set before bindEvents so it is already in place whenever the button
		// becomes visible.
		view.contentDescription = view.context.getString(R.string.exit_back_button_description)
		bindEvents()
	}

	private fun bindEvents() {
		listenTo(core, InternalEvent.DID_ENTER_FULLSCREEN.value) { show() }
		listenTo(core, InternalEvent.DID_EXIT_FULLSCREEN.value) { hide() }
		listenTo(core, ApiInternalEvent.WILL_SHOW_QUICK_SEEK_HINT.value) {
			ViewAnimationHelper.hide(view)
		}
		listenTo(core, ApiInternalEvent.WILL_HIDE_QUICK_SEEK_HINT.value) {
			ViewAnimationHelper.show(view)
		}
		listenTo(core, InternalEvent.DID_CHANGE_ACTIVE_PLAYBACK.value) {
			bindPlaybackEvents()
		}
	}

	private fun bindPlaybackEvents() {
		// Drops the old playback's error listener so errors from a replaced playback no longer
		// show the button.
		stopPlaybackListeners()
		core.activePlayback?.let { playback ->
			playbackListenerIds.add(listenTo(playback, Event.ERROR.value) { show() })
		}
	}

	private fun stopPlaybackListeners() {
		playbackListenerIds.forEach { stopListening(it) }
		playbackListenerIds.clear()
	}

	override val idResourceDrawable: Int
		get() = R.id.back_button

	override val resourceDrawable: Int
		get() = R.drawable.back_button

	override val resourceLayout: Int
		get() = R.layout.button_plugin

	/**
	 * Returns false; the ERROR listener above also calls show() on playback errors.
	 */
	override val shouldHideInErrorState : Boolean
		get() = false

	override fun onClick() {
		core.trigger(PlayerEvent.REQUEST_EXIT_PLAYER.value)
	}

	override fun render() {
		super.render()
		// Layout params are replaced after super.render(), sized from dimension resources
		// converted to rounded pixels.
		view.layoutParams = LinearLayout.LayoutParams(
			R.dimen.back_button_width.inRoundedPixels(),
			R.dimen.back_button_height.inRoundedPixels()
		)
	}
}

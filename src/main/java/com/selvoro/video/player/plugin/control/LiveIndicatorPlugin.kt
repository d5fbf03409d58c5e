/*
 * Shows a live indicator label in the bottom-left control panel, visible only while the active
 * playback is live media and DVR is not in use. Core events drive it: a change of active playback
 * rebinds per-playback listeners, an options update refreshes the label text, and a focus request
 * naming this plugin moves focus and accessibility focus to it. The per-playback listener ids are
 * kept so the next playback change can detach them, and each playback event re-runs the visibility
 * check and, for some events, the accessibility state.
 */
package com.selvoro.video.player.plugin.control

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.selvoro.video.player.PlayerOption
import com.selvoro.video.player.R
import com.selvoro.video.player.base.InternalEventData
import com.selvoro.video.player.internal.isAccessibilityEnabled
import io.meltaria.player.base.Event
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Core
import io.meltaria.player.components.Playback
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.control.MediaControl
import com.selvoro.video.player.base.InternalEvent as ApiInternalEvent

internal class LiveIndicatorPlugin(core: Core) : MediaControl.Element(core, "liveIndicator") {
	companion object {
		val entry =
			PluginEntry.Core("liveIndicator", ::LiveIndicatorPlugin)
	}

	override val panel: Panel
		get() = Panel.BOTTOM_LEFT

	/**
	 * Inflated lazily against a throwaway ConstraintLayout with attachToRoot false, so layout
	 * params resolve without attaching the view anywhere.
	 */
	override val view: ViewGroup by lazy {
		LayoutInflater.from(applicationContext).inflate(
			R.layout.live_indicator_plugin,
			ConstraintLayout(applicationContext), false
		) as ViewGroup
	}

	private val watchingNowTextView by lazy {
		view.findViewById<View>(R.id.watching_live_textview) as TextView
	}

	/**
	 * Ids of listeners bound to the current playback; only these are dropped on rebind, while the
	 * core listeners from init stay for the plugin's lifetime.
	 */
	private val playbackListenerIds = mutableListOf<String>()

	init {
		listenTo(core, InternalEvent.DID_CHANGE_ACTIVE_PLAYBACK.value) {
			bindPlaybackEventListeners()
		}
		listenTo(core, InternalEvent.DID_UPDATE_OPTIONS.value) { updateText() }
		listenTo(core, ApiInternalEvent.REQUEST_FOCUS.value) { onFocusRequested(it) }
	}

	private fun bindPlaybackEventListeners() {
		// Detach the previous playback's handlers first, otherwise they would keep firing for a
		// playback that is no longer active.
		playbackListenerIds.forEach { stopListening(it) }
		playbackListenerIds.clear()

		// With no active playback nothing is bound, so visibility is only re-evaluated again
		// through render() or the next playback change.
		core.activePlayback?.let { playback ->
			playbackListenerIds.addAll(listOf(
				once(Event.PLAYING.value, { updateVisibility() }, playback),
				listenTo(playback, Event.READY.value) {
					updateVisibility()
					updateImportantForAccessibility()
				},
				listenTo(playback, Event.DID_CHANGE_MEDIA_TYPE.value) {
					updateVisibility()
					updateImportantForAccessibility()
				},
				listenTo(playback, Event.DID_CHANGE_DVR_STATUS.value) { updateVisibility() },
				listenTo(playback, Event.DID_COMPLETE.value) { hide() },
				listenTo(playback, Event.DID_STOP.value) {
					hide()
					// Re-evaluate visibility when playback starts again after a stop
					once(Event.PLAYING.value, { updateVisibility() }, playback).run {
						playbackListenerIds.add(this)
					}
				}
			))
		}
	}

	/**
	 * Focus is taken only when the bundle's plugin name equals this entry's name; a null bundle or
	 * a missing name does nothing.
	 */
	private fun onFocusRequested(bundle: Bundle?) {
		bundle?.getString(InternalEventData.PLUGIN_NAME.value)
			?.let { if (it == entry.name) { requestFocus() } }
	}

	private fun requestFocus() {
		view.isFocusable = true
		view.requestFocus()
		view.performAccessibilityAction(AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS, null)
	}

	private fun updateImportantForAccessibility() {
		val isLiveMedia = core.activePlayback?.mediaType == Playback.MediaType.LIVE
		val isAdMedia = core.activePlayback?.mediaType == Playback.MediaType.AD
		val isDvrAvailable = core.activePlayback?.isDvrAvailable ?: false
		val isAccessibilityOff = !core.options.isAccessibilityEnabled()

		// Example: live media with DVR available hides the label from accessibility and makes the
		// container unfocusable; live without DVR, with accessibility on, keeps it readable and
		// focusable.
		if ((isLiveMedia && isDvrAvailable) || isAdMedia || isAccessibilityOff) {
			watchingNowTextView.importantForAccessibility = View
				.IMPORTANT_FOR_ACCESSIBILITY_NO
			view.isFocusable = false
			return
		}

		watchingNowTextView.importantForAccessibility = View
			.IMPORTANT_FOR_ACCESSIBILITY_YES
		view.isFocusable = true
	}

	private fun updateText() {
		val isLiveContent = core.options[PlayerOption.IS_LIVE_CONTENT.value] as? Boolean ?: false
		val isDvrAvailable = core.activePlayback?.isDvrAvailable ?: false
		val contentDescription: String?

		if (isLiveContent) {
			watchingNowTextView.setText(R.string.live_indicator_label)
			// With DVR available the content description is cleared, so accessibility services
			// fall back to the visible label text.
			contentDescription = if (isDvrAvailable) {
				null
			} else {
				view.context.getString(R.string.live_indicator_label)
			}
		} else {
			watchingNowTextView.setText(R.string.now_indicator_label)
			contentDescription = if (isDvrAvailable) {
				null
			} else {
				applicationContext.getString(R.string.now_on_tv_description)
			}
		}

		watchingNowTextView.contentDescription = contentDescription
	}

	fun updateVisibility() {
		val isLiveMedia = core.activePlayback?.mediaType == Playback.MediaType.LIVE
		val isDvrInUse = core.activePlayback?.isDvrInUse ?: false

		// Example: LIVE media with isDvrInUse false shows the label; LIVE with DVR in use, or any
		// other media type, or no playback, hides it.
		if (isLiveMedia && !isDvrInUse) show() else hide()
	}

	override fun render() {
		super.render()
		updateVisibility()
	}
}

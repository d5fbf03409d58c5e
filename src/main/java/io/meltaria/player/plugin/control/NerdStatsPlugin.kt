/*
 * Shows a stats overlay on top of the ExoPlayer view when the ENABLE_NERD_STATS option is true or
 * an easter-egg event has arrived. Core events drive everything: the plugin re-subscribes to the
 * active playback and container whenever they change, and keeps the returned listener ids so the
 * old subscriptions can be dropped first. When the playback reports DID_SETUP_PLAYER, the overlay
 * is inflated and attached, and a NerdStatsHelper is started that pushes NerdStats snapshots into
 * updateAndPost. The overlay is inflated lazily, and the isViewInitialized flag lets resize, reset
 * and ad handlers skip work without forcing that inflation.
 */
package io.meltaria.player.plugin.control

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.selvoro.video.player.PlayerOption
import com.selvoro.video.player.base.InternalEvent
import com.selvoro.video.player.internal.ViewAnimationHelper
import com.selvoro.video.player.internal.VideoInfo2
import com.google.android.exoplayer2.ui.StyledPlayerView
import io.meltaria.player.base.Event
import io.meltaria.player.components.Core
import io.meltaria.player.playback.ExoPlayerPlayback
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.core.CorePlugin
import com.selvoro.video.player.R

class NerdStatsPlugin(core: Core) : CorePlugin(core, name = name) {
    companion object {
        const val name = "NerdStatsPlugin"
        /**
         * Registry entry pairing the plugin name with the constructor reference, so the plugin can
         * be built from a Core.
         */
        val entry = PluginEntry.Core(name, ::NerdStatsPlugin)
    }

    /**
     * Ids returned by listenTo on the active container and playback, kept apart from the core
     * listeners so they can be dropped when those objects change without touching the core
     * subscriptions.
     */
    private val containerListenerIds: MutableList<String> = mutableListOf()
    private val playbackListenerIds: MutableList<String> = mutableListOf()

    /**
     * Recomputed on every read. The option counts only when it equals true exactly, so a missing
     * or non-Boolean value is false. Once the easter egg has arrived, the option no longer
     * matters.
     */
    private val isNerdStatsEnabled: Boolean
        get() = didReceiveNerdStatsEasterEgg || core.options[PlayerOption.ENABLE_NERD_STATS.value] == true

    /**
     * Only ever set to true in this class, so after the easter egg the stats stay enabled for the
     * plugin's lifetime.
     */
    private var didReceiveNerdStatsEasterEgg = false
    /**
     * Last VideoInfo2 seen in a DID_LOAD_RESOURCE bundle. It is read only when a helper is
     * created, so it reaches the stats only if that event came before DID_SETUP_PLAYER.
     */
    private var videoInfo: VideoInfo2? = null
    private var nerdStatsHelper: NerdStatsHelper? = null
    /**
     * Set inside the lazy initializer below, so other methods can tell whether the overlay exists
     * without reading view and inflating it.
     */
    private var isViewInitialized = false

    /**
     * Inflated with no parent, so nothing is shown until setupNerdStats adds it to the player
     * view.
     */
    private val view by lazy {
        isViewInitialized = true
        LayoutInflater.from(applicationContext).inflate(R.layout.nerd_stats_plugin, null) as ViewGroup
    }
    /**
     * Each lookup is lazy and reads view, so the first access to any of these inflates the layout
     * if it is not inflated yet.
     */
    private val container by lazy { view.findViewById<View>(R.id.container_stats_view)  }
    private val playerVersion by lazy { view.findViewById<TextView>(R.id.player_version_value_view) }
    private val videoId by lazy { view.findViewById<TextView>(R.id.video_id_value_view) }
    private val streamingType by lazy { view.findViewById<TextView>(R.id.streaming_type_value_view) }
    private val dai by lazy { view.findViewById<TextView>(R.id.dai_value_view) }
    private val device by lazy { view.findViewById<TextView>(R.id.device_value_view) }
    private val deviceTitle by lazy { view.findViewById<TextView>(R.id.device_title_view) }
    private val android by lazy { view.findViewById<TextView>(R.id.android_value_view) }
    private val playerType by lazy { view.findViewById<TextView>(R.id.player_type_value_view) }
    private val displayResolution by lazy { view.findViewById<TextView>(R.id.display_resolution_value_view) }
    private val video by lazy { view.findViewById<TextView>(R.id.video_value_view) }
    private val videoTitle by lazy { view.findViewById<TextView>(R.id.video_title_view) }
    private val videoResolution by lazy { view.findViewById<TextView>(R.id.video_resolution_value_view) }
    private val videoResolutionTitle by lazy { view.findViewById<TextView>(R.id.video_resolution_title_view) }
    private val audio by lazy { view.findViewById<TextView>(R.id.audio_value_view) }
    private val audioTitle by lazy { view.findViewById<TextView>(R.id.audio_title_view) }
    private val subtitle by lazy { view.findViewById<TextView>(R.id.subtitle_value_view) }
    private val language by lazy { view.findViewById<TextView>(R.id.language_value_view) }
    private val bandwidth by lazy { view.findViewById<TextView>(R.id.bandwidth_value_view) }
    private val bitrate by lazy { view.findViewById<TextView>(R.id.bitrate_value_view) }
    private val avgBitrate by lazy { view.findViewById<TextView>(R.id.avg_bitrate_value_view) }
    private val avgBitrateTitle by lazy { view.findViewById<TextView>(R.id.avg_bitrate_title_view) }
    private val type by lazy { view.findViewById<TextView>(R.id.type_value_view) }
    private val duration by lazy { view.findViewById<TextView>(R.id.duration_value_view) }
    private val position by lazy { view.findViewById<TextView>(R.id.position_value_view) }
    private val defaultPosition by lazy { view.findViewById<TextView>(R.id.default_position_value_view) }
    private val buffer by lazy { view.findViewById<TextView>(R.id.buffer_value_view) }
    private val playbackState by lazy { view.findViewById<TextView>(R.id.state_value_view) }
    private val droppedFrames by lazy { view.findViewById<TextView>(R.id.dropped_frames_value_view) }
    private val decodedFrames by lazy { view.findViewById<TextView>(R.id.decoded_frames_value_view) }
    private val adPeriodIndicator by lazy { view.findViewById<View>(R.id.ad_period_indicator) }
    private val adBreakIndicator by lazy { view.findViewById<View>(R.id.ad_break_indicator) }
    private val playTime by lazy { view.findViewById<TextView>(R.id.play_time_value_view) }
    private val bufferTime by lazy { view.findViewById<TextView>(R.id.buffer_time_value_view) }
    private val languageTitle by lazy { view.findViewById<TextView>(R.id.language_title_view) }
    private val subtitleTitle by lazy { view.findViewById<TextView>(R.id.subtitle_title_view) }
    private val decoder by lazy { view.findViewById<TextView>(R.id.media_decoder_value_view) }
    private val currentExperimentChoice by lazy { view.findViewById<TextView>(R.id.player_experiment_choice_value_view) }

    /**
     * Core listeners are bound at construction and stay for the plugin's lifetime. Only the
     * playback and container listeners are swapped later.
     */
    init {
        bindCoreEvents()
    }

    /**
     * Listeners are removed before the helper is stopped, so no playback or container event can
     * start a new helper during teardown.
     */
    override fun destroy() {
        stopContainerListeners()
        stopPlaybackListeners()
        stopPlaybackHelper()
        super.destroy()
    }

    private fun bindCoreEvents() {
        // The easter egg enables the stats and tries setup right away. The setup only takes effect
        // if an ExoPlayerPlayback is already active.
        listenTo(core, InternalEvent.DID_RECEIVE_NERD_STATS_EASTER_EGG.value) {
            setDidReceiveNerdStatsEasterEgg(true)
        }
        listenTo(core, io.meltaria.player.base.InternalEvent.DID_CHANGE_ACTIVE_PLAYBACK.value) {
            setupPlaybackListeners()
        }
        listenTo(core, io.meltaria.player.base.InternalEvent.DID_CHANGE_ACTIVE_CONTAINER.value) {
            setupContainerListeners()
        }
        // A new source resets the overlay and hides both ad indicators, so state from the previous
        // item does not carry over.
        listenTo(core, io.meltaria.player.base.InternalEvent.WILL_LOAD_SOURCE.value) {
            resetRootView()
            resetIndicators()
        }
        listenTo(core, Event.DID_RESIZE.value) {
            handleResizeView()
        }
    }

    private fun stopPlaybackListeners() {
        playbackListenerIds.forEach {
            stopListening(it)
        }
        playbackListenerIds.clear()
    }

    private fun stopContainerListeners() {
        containerListenerIds.forEach {
            stopListening(it)
        }
        containerListenerIds.clear()
    }

    private fun setupPlaybackListeners() {
        // Old subscriptions are dropped first. With no active playback, the list is left empty and
        // nothing is bound.
        stopPlaybackListeners()
        val playback = core.activePlayback ?: return
        this.playbackListenerIds.add(listenTo(playback, InternalEvent.DID_LOAD_RESOURCE.value, ::updateVideoInfo))
        this.playbackListenerIds.add(listenTo(playback, InternalEvent.DID_SETUP_PLAYER.value) { setupNerdStats() })
        // Releasing the player stops the helper so it no longer polls a player that is going away.
        this.playbackListenerIds.add(listenTo(playback, InternalEvent.WILL_RELEASE_PLAYER.value) { stopPlaybackHelper() })
    }

    private fun setupContainerListeners() {
        stopContainerListeners()
        // This local shadows the container view property, so the listeners below are bound to the
        // active container object, not to the layout view.
        val container = core.activeContainer ?: return
        this.containerListenerIds.add(listenTo(container, io.meltaria.player.base.InternalEvent.DID_START_DAI_AD_PERIOD.value) { showAdPeriodIndicator() })
        this.containerListenerIds.add(listenTo(container, io.meltaria.player.base.InternalEvent.DID_END_DAI_AD_PERIOD.value) { hideAdPeriodIndicator() })
        this.containerListenerIds.add(listenTo(container, io.meltaria.player.base.InternalEvent.DID_START_DAI_AD_BREAK.value) { showAdBreakIndicator() })
        this.containerListenerIds.add(listenTo(container, io.meltaria.player.base.InternalEvent.DID_END_DAI_AD_BREAK.value) { hideAdBreakIndicator() })
    }

    private fun handleResizeView() {
        // Guarded so that a resize before the overlay was ever shown does not inflate it.
        if (isViewInitialized) {
            updateTexts()
            updateNerdStatsContainer()
        }
    }

    /**
     * Clearing the reference means the next setupNerdStats builds a fresh helper rather than
     * reusing a stopped one.
     */
    private fun stopPlaybackHelper() {
        resetRootView()
        nerdStatsHelper?.stop()
        nerdStatsHelper = null
    }

    private fun resetRootView() {
        if (isViewInitialized) {
            ViewAnimationHelper.resetView(view)
        }
    }

    private fun showAdPeriodIndicator() {
        if (isViewInitialized) {
            adPeriodIndicator.visibility = View.VISIBLE
        }
    }

    private fun hideAdPeriodIndicator() {
        if (isViewInitialized) {
            adPeriodIndicator.visibility = View.GONE
        }
    }

    private fun showAdBreakIndicator() {
        if (isViewInitialized) {
            adBreakIndicator.visibility = View.VISIBLE
        }
    }

    private fun hideAdBreakIndicator() {
        if (isViewInitialized) {
            adBreakIndicator.visibility = View.GONE
        }
    }

    private fun resetIndicators() {
        if (isViewInitialized) {
            adPeriodIndicator.visibility = View.GONE
            adBreakIndicator.visibility = View.GONE
        }
    }

    private fun setupNerdStats() {
        // Runs on both DID_SETUP_PLAYER and the easter egg, and does nothing unless the stats are
        // enabled.
        if (!isNerdStatsEnabled) return
        // Playbacks other than ExoPlayerPlayback get no overlay. The next line requires the
        // playback's view to be a StyledPlayerView, since the unchecked as-cast throws otherwise.
        val exoPlayerPlayback = core.activePlayback as? ExoPlayerPlayback ?: return
        val playerView = exoPlayerPlayback.view as StyledPlayerView

        // Here view is read directly, without the isViewInitialized guard, so this is the point
        // where the overlay is first inflated.
        ViewAnimationHelper.resetView(view)
        playerView.addView(view)
        updateTexts()
        updateNerdStatsContainer()

        // Any previous helper is stopped before it is replaced, so two helpers never post into the
        // same views.
        nerdStatsHelper?.stop()
        // The helper receives videoInfo as it is at this moment. Later DID_LOAD_RESOURCE updates
        // do not reach it until the next setup.
        nerdStatsHelper = NerdStatsHelper(videoInfo, exoPlayerPlayback, core, ::updateAndPost).apply {
            start()
        }
    }

    private fun setDidReceiveNerdStatsEasterEgg(value: Boolean) {
        didReceiveNerdStatsEasterEgg = value
        setupNerdStats()
    }

    private fun updateVideoInfo(bundle: Bundle?) {
        // A null bundle or a missing "videoInfo" entry leaves the previous value in place.
        bundle?.getParcelable<VideoInfo2>("videoInfo")?.let {
            videoInfo = it
        }
    }

    /**
     * Title texts are re-read from resources on each call, so after a resize they reflect whatever
     * string resources currently apply.
     */
    private fun updateTexts() {
        deviceTitle.setText(R.string.nerd_stats_device_model)
        videoTitle.setText(R.string.nerd_stats_video_codec)
        videoResolutionTitle.setText(R.string.nerd_stats_current_resolution)
        audioTitle.setText(R.string.nerd_stats_audio_codec)
        avgBitrateTitle.setText(R.string.nerd_stats_bitrate_weighted_mean)
        languageTitle.setText(R.string.nerd_stats_current_language)
        subtitleTitle.setText(R.string.nerd_stats_current_subtitle)
    }

    private fun updateNerdStatsContainer() {
        // Both values come from resources. For example, when use_nerd_stats_expanded is true the
        // container fills the parent in both directions. Otherwise it is nerd_stats_width pixels
        // wide (truncated to an int offset) and wraps its content in height.
        val useNerdStatsExpanded = applicationContext.resources.getBoolean(R.bool.use_nerd_stats_expanded)
        val nerdStatsDefaultWidth = applicationContext.resources.getDimensionPixelOffset(R.dimen.nerd_stats_width)

        // The params are assigned back rather than only mutated in place, because setting
        // layoutParams is what makes the view request a new layout.
        container.layoutParams = container.layoutParams.apply {
            width = if (useNerdStatsExpanded) ViewGroup.LayoutParams.MATCH_PARENT else nerdStatsDefaultWidth
            height = if (useNerdStatsExpanded) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    /**
     * Callback given to NerdStatsHelper. Each call copies every field of the snapshot into its
     * matching text view, with no formatting here.
     */
    private fun updateAndPost(data: NerdStats) {
        playerVersion.text = data.playerVersion
        videoId.text = data.videoId
        streamingType.text = data.streamingType
        dai.text = data.isDai
        device.text = data.device
        android.text = data.androidVersion
        playerType.text = data.playerType
        displayResolution.text = data.displayResolution
        video.text = data.video
        videoResolution.text = data.videoResolution
        audio.text = data.audio
        subtitle.text = data.subtitle
        language.text = data.language
        bandwidth.text = data.bandwidth
        bitrate.text = data.bitrate
        avgBitrate.text = data.avgBitrate
        type.text = data.type
        duration.text = data.duration
        position.text = data.position
        defaultPosition.text = data.defaultPosition
        buffer.text = data.buffer
        playbackState.text = data.playbackState
        droppedFrames.text = data.droppedFrames
        decodedFrames.text = data.decodedFrames
        playTime.text = data.playTime
        bufferTime.text = data.bufferTime
        decoder.text = data.decoder
        currentExperimentChoice.text = data.currentExperimentChoice
    }
}

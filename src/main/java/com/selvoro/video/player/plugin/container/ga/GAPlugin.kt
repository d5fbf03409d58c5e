/*
 * Turns the container's playback events into Google Analytics 3 and GA4 hits for one viewing
 * session. Container listeners are registered at construction, and each playback change drops
 * every listener and registers again on the new playback and the container. Handlers update the
 * shared GASession (started, ended, ad in progress, paused, seeking, milestone) and call notify,
 * which sends nothing while the session has no videoInfo. A periodic handler, started on the first
 * play, checks watched time for minute milestones. Video info comes from the playback's
 * DID_LOAD_RESOURCE bundle, or from the container options when the session asks for offline
 * metadata.
 */
package com.selvoro.video.player.plugin.container.ga

import android.os.Bundle

import com.selvoro.video.player.base.InternalEventData
import com.selvoro.video.player.base.PlayerEvent
import com.selvoro.video.player.base.PlayerEventData
import com.selvoro.video.player.base.PlayerMimeType
import com.selvoro.video.player.internal.DependencyGraphHolder
import com.selvoro.video.player.internal.GA4EventSender
import com.selvoro.video.player.internal.GAOptionsMapper
import com.selvoro.video.player.internal.GAService2
import com.selvoro.video.player.internal.GASession
import com.selvoro.video.player.internal.LiveProgram
import com.selvoro.video.player.internal.PlayerAnalyticsPayload
import com.selvoro.video.player.internal.PlayerInfoProvider
import com.selvoro.video.player.internal.PlayerLogger
import com.selvoro.video.player.internal.PlaybackTimer
import com.selvoro.video.player.internal.VideoInfo2
import com.selvoro.video.player.internal.VideoInfoException
import com.selvoro.video.player.internal.addExtraParams
import com.selvoro.video.player.internal.addSessionDimensions
import com.selvoro.video.player.internal.addSessionMetrics
import com.selvoro.video.player.internal.addSessionParams
import com.selvoro.video.player.internal.andySystemClock
import com.selvoro.video.player.internal.getGaExtras
import com.selvoro.video.player.internal.toVideoMetadata

import io.meltaria.player.base.BaseObject
import io.meltaria.player.base.Event
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Container
import io.meltaria.player.components.Playback
import io.meltaria.player.periodicTimer.PeriodicTimeElapsedHandler
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.container.ContainerPlugin

import com.selvoro.video.player.base.InternalEvent as PlayerInternalEvent

/**
 * The clock defaults to andySystemClock and is only handed to addSessionParams. The services are
 * passed in so that the companion entry builds them.
 */
internal class GAPlugin(
    container: Container,
    private var clock: () -> Long = ::andySystemClock,
    private val gaService: GAService2,
    private val gA4Service: GA4EventSender,
    private val platformInfo: PlayerInfoProvider
) : ContainerPlugin(container, name = name) {

    /**
     * Started only on the START branch of onPlay and cancelled only in destroy, so the same
     * handler keeps running across playback changes.
     */
    internal val progressElapsedHandler = PeriodicTimeElapsedHandler(200) {
        onProgressUpdate()
    }
    /**
     * Per-session state read and written by every handler. This class never reassigns it, and
     * destroy releases it.
     */
    private var session = GASession(container)

    /**
     * Set by DID_CHANGE_CURRENT_PROGRAM and cleared on DID_LOAD_SOURCE and in destroy. It feeds
     * both the GA3 dimensions and the GA4 payload.
     */
    private var liveProgram: LiveProgram? = null

    init {
        handleContainerEvents()
    }

    private fun checkIfAdIsCompleted() {
        // A null playback also counts as "not AD", so the ad is ended in that case too.
        if (container.playback?.mediaType != Playback.MediaType.AD) {
            onAdComplete()
        }
    }

    private fun cleanLiveProgram() {
        liveProgram = null
    }

    private fun configureOffLineMetaData() {
        // If the options cannot give video info, the error is logged and videoInfo stays as it
        // was, so notify stays silent while it is null.
        if (session.needsOfflineMetaData()) {
            try {
                session.videoInfo = container.options.toVideoMetadata()
            } catch (e: VideoInfoException) {
                PlayerLogger.instance.logError(
                    name,
                    e.message ?: "Cannot get Video Info from Options"
                )
            }
        }
    }

    /**
     * Runs from init and again after stopListening in handlePlaybackChanged, because stopListening
     * removes these container listeners as well.
     */
    private fun handleContainerEvents() {
        listenTo(container, InternalEvent.DID_CHANGE_PLAYBACK.value) { handlePlaybackChanged() }
        // On a new source, WILL_LOAD_SOURCE resets the info first. DID_LOAD_SOURCE then flushes
        // pending hits on both services and clears the live program.
        listenTo(container, InternalEvent.WILL_LOAD_SOURCE.value) {
            resetVideoInfoAndUserInfo(container)
        }
        listenTo(container, InternalEvent.DID_LOAD_SOURCE.value) {
            handlePendingEvents()
            cleanLiveProgram()
        }
        listenTo(container, PlayerEvent.DID_SHOW_SKIP_BUTTON.value) { handleSkipButtonDisplayed(it) }
        listenTo(container, PlayerEvent.SKIP_BUTTON_CLICKED.value) { handleSkipButtonClicked(it) }
        listenTo(container, PlayerInternalEvent.DID_CHANGE_CURRENT_PROGRAM.value) { handleEPGProgram(it) }
        listenTo(container, PlayerEvent.START_OVER_BUTTON_CLICKED.value) { session.startOver() }
        listenTo(container, PlayerEvent.WILL_SKIP_RECAP.value) { session.onSkipRecapWillStart() }
        listenTo(container, PlayerInternalEvent.DID_QUICK_SEEK.value) { session.onQuickSeek()}
    }

    private fun handleEPGProgram(bundle: Bundle?) {
        // A null bundle or a missing key sets liveProgram to null.
        liveProgram = bundle?.get(InternalEventData.CURRENT_LIVE_PROGRAM.value) as LiveProgram?
    }

    private fun handlePendingEvents() {
        gaService.flush()
        gA4Service.sendPendingEventsAsync()
    }

    // Drops every listener, then re-registers on the new playback and on the container.
    private fun handlePlaybackChanged() {
        // DID_UPDATE_OPTIONS is registered only here, so options updates are tracked only after
        // the first playback change.
        stopListening()
        container.playback?.let { playback ->
            listenTo(playback, PlayerInternalEvent.DID_LOAD_RESOURCE.value) { onVideoLoad(it) }
            listenTo(playback, Event.PLAYING.value) { onPlay() }
            listenTo(playback, Event.STALLING.value) { onLoading() }
            listenTo(playback, Event.WILL_SEEK.value) { onSeek(true) }
            listenTo(playback, Event.DID_SEEK.value) { onSeek(false) }
            listenTo(playback, Event.DID_PAUSE.value) { onPause() }
            listenTo(playback, Event.DID_COMPLETE.value) { onComplete() }
            listenTo(playback, Event.WILL_STOP.value) { onStop() }
            listenTo(playback, Event.ERROR.value) { onError() }
            listenTo(playback, Event.DID_LOOP.value) { onVideoLoop() }
            listenTo(playback, PlayerEvent.WILL_PLAY_AD.value) { onPlayAd() }
            listenTo(playback, PlayerEvent.DFP_DID_REMOVE_AD_CONTENT.value) { onAdComplete() }
            listenTo(playback, Event.DID_CHANGE_MEDIA_TYPE.value) { checkIfAdIsCompleted() }
        }
        handleContainerEvents()
        listenTo(container, InternalEvent.DID_UPDATE_OPTIONS.value) { updateOptions() }
    }

    private fun handleSkipButtonClicked(bundle: Bundle?) {
        // Labels other than these two, or a label that is not a String, do nothing.
        when (bundle?.get(PlayerEventData.SKIP_BUTTON_LABEL.value) as? String) {
            "skipRecapButton" -> session.onSkipRecapClicked()
            "skipOpeningButton" -> session.onSkipOpeningClicked()
        }
    }

    private fun handleSkipButtonDisplayed(bundle: Bundle?) {
        when (bundle?.get(PlayerEventData.SKIP_BUTTON_LABEL.value) as? String) {
            "skipRecapButton" -> session.onSkipRecapDisplayed()
            "skipOpeningButton" -> session.onSkipOpeningDisplayed()
        }
    }

    /**
     * The GA3 and GA4 hits go out before the timer and seek flag change, so they carry the old
     * values. trackLoading replaces the timer with a new PlaybackTimer, trackSecondsWatched
     * toggles it, and trackSeek clears session.trackSeek.
     */
    private fun notify(action: GAAction) {
        session.videoInfo?.let {
            notifyGA3(action)
            notifyGA4(action)

            when (action.trackLoading) {
                true -> session.playbackTimer = PlaybackTimer()
                else -> {}
            }

            when (action.trackSecondsWatched) {
                true -> session.playbackTimer.toggle()
                else -> {}
            }

            when (action.trackSeek) {
                true -> session.trackSeek = false
                else -> {}
            }
        }
    }

    // Sends a slash-separated snapshot of the session state as the event label.
    private fun notifyError(action: String, videoInfo: VideoInfo2, isLive: Boolean) {
        // When called from verifyMilestone, this runs before session.milestone is updated, so the
        // label holds the previous milestone.
        val errorInfo = "$isLive/${session.watchedSeconds}/${session.videoId}/" +
            "${session.sessionCount}/${session.milestone}/${container.playback?.state}/" +
            "${session.streamId}/${videoInfo.kind}/$action/42.5.0"
        PlayerLogger.instance.logError(name, errorInfo)
        val event = gaService.newErrorHitBuilder()
            .setLabel(errorInfo)
            .setNonInteraction(false)
            .build()
        gaService.sendEvent(event)
    }

    private fun notifyGA3(action: GAAction) {
        // Built in the order dimensions, metrics, params, with the container's GA extras added
        // last.
        val gaParamsGA3 = gaService.createParamsBuilder()
            .addSessionDimensions(
                applicationContext,
                session,
                container.options,
                liveProgram,
                platformInfo
            )
            .addSessionMetrics(
                action,
                session
            )
            .addSessionParams(
                applicationContext,
                action,
                session,
                container.options,
                clock
            )
            .addExtraParams(container.getGaExtras())
            .build()
        PlayerLogger.instance.logDebug("$name-GA3-Params", gaParamsGA3.toString())

        gaService.send(gaParamsGA3)
    }

    private fun notifyGA4(action: GAAction) {
        // Any exception while building or sending the GA4 payload is logged and swallowed. The GA3
        // hit from notify has already been sent.
        try {
            val ga4Params = PlayerAnalyticsPayload(
                applicationContext, action, container.options, session, liveProgram, platformInfo
            ).toPayload()
            PlayerLogger.instance.logDebug("$TAG-Params", ga4Params.toString())

            gA4Service.trackEvent(ga4Params)
        } catch (e: Exception) {
            PlayerLogger.instance.logError(
                TAG,
                "Unable to send the event to Google Analytics 4: ${e.message}"
            )
        }
    }

    private fun onAdComplete() {
        session.onAdComplete()
    }

    private fun onComplete() {
        // COMPLETE and END from stop require a started session that has not ended. onEnded then
        // makes any later complete, stop or error send nothing.
        if (session.hasStarted && !session.isEnded) {
            notify(GAAction.COMPLETE)
            session.onEnded()
        }
    }

    private fun onError() {
        // Unlike onComplete and onStop, this sends END even if playback never started.
        if (!session.isEnded) {
            notify(GAAction.END)
            session.onEnded()
        }
    }

    private fun onLoading() {
        // Buffering is ignored while an ad plays.
        if (!session.isAdInProgress) session.onBufferingStart()
    }

    private fun onPause() {
        if (!session.isAdInProgress && session.hasStarted) {
            // The session is marked paused before the PAUSE hit is built.
            session.onPaused()
            notify(GAAction.PAUSE)
        }
    }

    private fun onPlay() {
        // The first PLAYING outside an ad starts the progress handler, sets hasStarted and sends
        // START. Later PLAYING events send PLAY.
        if (!session.isAdInProgress) {
            session.onPlaying()
            val action = if (session.hasStarted) {
                GAAction.PLAY
            } else {
                progressElapsedHandler.start()
                session.hasStarted = true
                GAAction.START
            }
            notify(action)
        }
    }

    private fun onPlayAd() {
        // Before the ad starts, onPause runs and sends PAUSE only if the session has started.
        // onAdStart comes after, so onPause's ad check sees the state from before the ad.
        if (!session.isPaused) {
            onPause()
        }

        session.onAdStart()
    }

    private fun onProgressUpdate() {
        if (!session.isAdInProgress && session.hasStarted) {
            // Milestones are counted only while the playback is in the PLAYING state.
            if (container.playback?.state == Playback.State.PLAYING) {
                verifyMilestone()
            }
        }
    }

    private fun onSeek(startSeek: Boolean) {
        if (!session.isAdInProgress && session.hasStarted) {
            // WILL_SEEK sets the flag to true and DID_SEEK sets it to false. Both are ignored
            // before START or during an ad.
            session.isSeeking = startSeek
        }
    }

    private fun onStop() {
        if (session.hasStarted && !session.isEnded) {
            notify(GAAction.END)
            session.onEnded()
        }
    }

    fun onVideoLoad(bundle: Bundle?) {
        // Both values are replaced, so a null bundle or a missing key clears them.
        session.videoInfo = bundle?.getParcelable("videoInfo")
        session.userInfo =  bundle?.getParcelable("userInfo")
    }

    private fun onVideoLoop() {
        // Resetting to 0 lets minute 1 count again after a loop, because verifyMilestone skips a
        // milestone equal to the stored one.
        session.milestone = 0
    }

    private fun resetVideoInfoAndUserInfo(container: Container) {
        // VIDEO_ID and DRM sources keep the earlier info. Other mime types clear it, and
        // configureOffLineMetaData may then fill it from the options.
        when (container.options.mimeType) {
            PlayerMimeType.VIDEO_ID.value, PlayerMimeType.DRM.value -> {
            }
            else -> {
                session.videoInfo = null
                session.userInfo = null
            }
        }
        configureOffLineMetaData()
    }

    private fun updateOptions() {
        // The session is updated first, then the GA3 service is reconfigured from the container,
        // then offline metadata is filled in if it is needed.
        session.onOptionsUpdated()
        gaService.configure(GAOptionsMapper.map(container))
        configureOffLineMetaData()
    }

    // Fires a milestone event for every full minute watched.
    private fun verifyMilestone() {
        val watched = session.watchedSeconds
        // Example: watched 120.0 gives milestone 2, and 120.5 fails the modulo. Ticks repeat
        // within the same second, so the check against the stored milestone keeps 2 from being
        // sent twice.
        if (watched >= 60 && watched % 60 == 0.0) {
            val milestone = (watched / 60).toInt()
            if (milestone != session.milestone) {
                session.videoInfo?.let {
                    // This compares the new milestone, before it is recorded. With
                    // durationSeconds 300 the limit is 5, so a milestone of 6 sends a "position"
                    // error.
                    if (milestone > session.durationSeconds / 60) {
                        notifyError("position", it, session.isLive)
                    }
                }

                session.milestone = milestone
                notify(GAAction.MILESTONE)
            }
        }
    }

    override fun destroy() {
        // Clears the live program, stops the progress ticks, releases the GA3 service and the
        // session, and only then runs the base destroy.
        cleanLiveProgram()
        progressElapsedHandler.cancel()
        gaService.release()
        session.release()
        super.destroy()
    }

    /**
     * True under the same condition that notify needs in order to send anything.
     */
    fun getActive(): Boolean = session.videoInfo != null

    companion object {
        const val name = "GAPlugin"
        /**
         * Builds the plugin with a GAService2 tied to the application context, a GA4 sender for
         * the container and the PlayerInfoProvider from the dependency graph. The clock keeps its
         * default.
         */
        val entry = PluginEntry.Container(name = name) { container ->
            GAPlugin(
                container = container,
                gaService = GAService2
                    .create(applicationContext = BaseObject.applicationContext, container = container),
                gA4Service = GA4EventSender(container = container),
                platformInfo = DependencyGraphHolder.instance.dependencies
                    .getValue(PlayerInfoProvider::class)() as PlayerInfoProvider
            )
        }
        /**
         * Prefix for the GA4 log entries in notifyGA4.
         */
        private const val TAG = "$name-GA4"
    }
}

/*
 * Forwards player events from the core, the active container and the active playback to the
 * Horizon reporter through sendEvent, turning each event's Bundle into a string payload that is
 * either plain text or JSON. Listeners set up on the core at construction attach container and
 * playback listeners each time the active one changes. Container listener ids are kept in
 * listenerIds, so the previous container's listeners are stopped before a new container is
 * followed. Playback listener ids go into playbackListenerIds. The companion entry builds the
 * plugin with a reporter and its two JSON converters.
 */
package com.selvoro.video.player.plugin.core.horizon.events

import android.os.Bundle
import com.selvoro.video.player.base.InternalEventData
import com.selvoro.video.player.internal.CorePluginBase
import com.selvoro.video.player.internal.HorizonEventReporter
import com.selvoro.video.player.internal.JsonAdapter2
import com.selvoro.video.player.internal.LiveProgram
import com.selvoro.video.player.internal.ProgramJsonConverter
import com.selvoro.video.player.internal.Resource
import com.selvoro.video.player.internal.StringArrayJsonCodec
import com.selvoro.video.player.internal.UrlHostExtractor
import com.selvoro.video.player.internal.VideoInfo
import com.selvoro.video.player.plugin.container.LiveLatencyInfo
import io.meltaria.player.base.ErrorInfo
import io.meltaria.player.base.Event
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Container
import io.meltaria.player.components.Core
import io.meltaria.player.components.Playback
import io.meltaria.player.plugin.PluginEntry
import org.json.JSONObject
import com.selvoro.video.player.base.InternalEvent as BaseInternalEvent

/**
 * liveProgramJsonAdapter serialises the current live program, and attemptsJsonAdapter serialises
 * the array of retry attempts.
 */
internal class HorizonContainerPlugin(
    core: Core,
    horizonClientWrapper: HorizonEventReporter,
    private val liveProgramJsonAdapter: JsonAdapter2<LiveProgram>,
    private val attemptsJsonAdapter: JsonAdapter2<Array<String>>
) : AbstractHorizonEventPlugin(core, horizonClientWrapper, "horizoncontainerplugin") {

    /**
     * Holds the ids returned by listenTo for the followed container, so stopContainerEvents can
     * unsubscribe exactly those listeners.
     */
    private val listenerIds: MutableList<String> = mutableListOf()

    init {
        listenTo(core, InternalEvent.DID_CHANGE_ACTIVE_CONTAINER.value) {
            // When the new active container is null, nothing is subscribed and listenerIds is left
            // untouched.
            core.activeContainer?.let(::listenToContainer)
        }
        listenTo(core, Event.DID_RESIZE.value) {
            // A 1280 by 720 view gives "1280x720", and with no view the payload is "not-informed".
            val size = core.view?.let { "${it.width}x${it.height}" } ?: "not-informed"
            sendEvent(Event.DID_RESIZE.value, size)
        }
        listenTo(core, InternalEvent.DID_CHANGE_ACTIVE_PLAYBACK.value) {
            core.activePlayback?.let(::listenToPlayback)
        }
    }

    private fun listenToContainer(container: Container) {
        // This must run before the new listeners are registered, so events from a replaced
        // container stop being reported and only one container is followed at a time.
        stopContainerEvents()

        listenerIds += listOf(
            listenTo(container, InternalEvent.DID_DESTROY.value) {
                sendEvent(InternalEvent.DID_DESTROY.value)
            },
            listenTo(container, BaseInternalEvent.SIMULCAST_PING.value, ::handleSimulcastPing),
            listenTo(container, BaseInternalEvent.DID_CHANGE_CURRENT_PROGRAM.value, ::handleCurrentProgram),
            listenTo(container, BaseInternalEvent.GA_UNTRACKED_EVENT.value, ::handleGAUntrackedEvent)
        )
    }

    private fun listenToPlayback(playback: Playback) {
        // Each call adds five ids to playbackListenerIds, one for each playback event below.
        playbackListenerIds += listenTo(playback, BaseInternalEvent.DID_LOAD_RESOURCE.value) {
            handleMetadata(it)
        }
        playbackListenerIds += listenTo(playback, BaseInternalEvent.DID_LOAD_RESOURCE_METRICS.value) {
            handleAttempts(it)
        }
        playbackListenerIds += listenTo(playback, InternalEvent.WILL_CHANGE_SOURCE.value) {
            handleChangeSource(it)
        }
        playbackListenerIds += listenTo(playback, InternalEvent.WILL_RENEW_RESOURCE.value) {
            handleRenewResource(it)
        }
        playbackListenerIds += listenTo(playback, InternalEvent.DAI_LOAD_ERROR.value) {
            handleDaiErrorMessage(it)
        }
    }

    private fun handleAttempts(bundle: Bundle?) {
        // Nothing is sent if the bundle or its "attempts" array is missing, and otherwise the
        // array goes out as JSON under "retry_history".
        bundle?.let {
            it.getStringArray("attempts")?.let { attempts ->
                sendEvent("retry_history", attemptsJsonAdapter.toJson(attempts))
            }
        }
    }

    private fun handleChangeSource(bundle: Bundle?) {
        bundle?.let {
            // Both newSource and errorInfo are required, and either return leaves
            // handleChangeSource without sending anything.
            val newSource = it.getParcelable<Resource>("newSource") ?: return
            val errorInfo = it.getParcelable<ErrorInfo>("errorInfo") ?: return

            val info = JSONObject(
                mapOf(
                    "source" to newSource.url?.let { url -> with(UrlHostExtractor) { url.extractHost() } }.orEmpty(),
                    "errorCode" to errorInfo.unifiedCode,
                    "errorMessage" to errorInfo.unifiedMessage
                )
            )
            sendEvent(InternalEvent.WILL_CHANGE_SOURCE.value, info.toString())
        }
    }

    private fun handleCurrentProgram(bundle: Bundle?) {
        bundle?.let {
            val currentProgram = it.getParcelable<LiveProgram>(InternalEventData.CURRENT_LIVE_PROGRAM.value)
            // Nothing is sent when the bundle has no program under this key.
            currentProgram?.run { sendEvent(BaseInternalEvent.DID_CHANGE_CURRENT_PROGRAM.value, liveProgramJsonAdapter.toJson(this)) }
        }
    }

    private fun handleDaiErrorMessage(bundle: Bundle?) {
        bundle?.let {
            // The error is read from the bundle under the key Event.ERROR.value.
            val errorInfo = it.getParcelable<ErrorInfo>(Event.ERROR.value) ?: return

            val info = JSONObject(
                mapOf(
                    "errorMessage" to errorInfo.unifiedMessage,
                    "errorExtraData" to errorInfo.extraData
                )
            )

            sendEvent(InternalEvent.DAI_LOAD_ERROR.value, info.toString())
        }
    }

    private fun handleGAUntrackedEvent(bundle: Bundle?) {
        // The event is sent even when the bundle or the name is missing, with a null payload.
        val event = bundle?.getString(InternalEventData.GA_EVENT_NAME.value)
        sendEvent(BaseInternalEvent.GA_UNTRACKED_EVENT.value, event)
    }

    private fun handleMetadata(bundle: Bundle?) {
        val videoInfo = bundle?.getParcelable<VideoInfo>("videoInfo")
        // Calling toString on a nullable id gives the text "null" when the bundle, videoInfo or
        // its id is missing.
        sendEvent(BaseInternalEvent.DID_LOAD_RESOURCE.value, videoInfo?.id.toString())
    }

    private fun handleRenewResource(bundle: Bundle?) {
        bundle?.let {
            // The renew reason is reported only as the error's unifiedCode, and nothing is sent
            // without it.
            val errorInfo = it.getParcelable<ErrorInfo>("renewReason") ?: return
            val renewInfo = JSONObject(
                mapOf("renewReason" to errorInfo.unifiedCode)
            )
            sendEvent(InternalEvent.WILL_RENEW_RESOURCE.value, renewInfo.toString())
        }
    }

    private fun handleSimulcastPing(bundle: Bundle?) {
        // The safe cast makes latencyInfo null when the value is missing or of another type, and
        // SIMULCAST_PING is then sent with a null payload.
        val latencyInfo = bundle?.get(InternalEventData.SIMULCAST_PING_LATENCY_DATA.value) as? LiveLatencyInfo
        val info = latencyInfo?.run {
            JSONObject().apply {
                // Each field is stored as a string, so a true isDvrInUse becomes "true" and not a
                // JSON boolean.
                put("liveEndOfPlaylist", this@run.liveEndOfPlaylist.toString())
                put("liveEdge", this@run.liveEdge.toString())
                put("isDvrInUse", this@run.isDvrInUse.toString())
                put("hasDaiPlayed", this@run.hasDaiPlayed.toString())
            }
        }
        sendEvent(BaseInternalEvent.SIMULCAST_PING.value, info?.toString())
    }

    private fun stopContainerEvents() {
        listenerIds.forEach { stopListening(it) }
        // Clearing after stopping keeps the ids of stopped listeners from being stopped again on
        // the next container change.
        listenerIds.clear()
    }

    companion object {
        /**
         * The entry is registered under the same name that the plugin passes to its base class.
         */
        val entry = PluginEntry.Core("horizoncontainerplugin") { core ->
            HorizonContainerPlugin(
                core,
                HorizonEventReporter(CorePluginBase.horizonClient),
                ProgramJsonConverter(),
                StringArrayJsonCodec()
            )
        }
    }
}

/*
 * Turns playback metadata events (loop, DVR availability, bitrate, found and selected audio and
 * subtitle tracks, language conversion) into reported events, each with a string value taken from
 * the event bundle. When the active playback changes, the base handling runs first, then one
 * listener per table entry is attached to the new playback and its id kept in playbackListenerIds.
 * Each listener runs its entry's extractor on the bundle and passes the event name, the result and
 * the active playback's name to sendEventOnLoad.
 */
package com.selvoro.video.player.plugin.core.horizon.events

import android.os.Bundle
import com.selvoro.video.player.internal.CorePluginBase
import com.selvoro.video.player.internal.HorizonEventReporter
import com.selvoro.video.player.internal.LanguageInfoSerializer
import io.meltaria.player.base.BaseObject
import io.meltaria.player.base.Event
import io.meltaria.player.base.EventData
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.base.InternalEventData
import io.meltaria.player.components.Core
import io.meltaria.player.components.LanguageInfo
import io.meltaria.player.components.Playback
import io.meltaria.player.playback.LanguageConvertedEvent
import io.meltaria.player.plugin.PluginEntry

internal class HorizonPlaybackMetadataPlugin(
    core: Core,
    horizonClientWrapper: HorizonEventReporter,
    private val jsonAdapter: LanguageInfoSerializer
) : AbstractHorizonEventPlugin(core, horizonClientWrapper, PLUGIN_NAME) {

    companion object {
        const val PLUGIN_NAME = "horizonplaybackmetadataplugin"

        val entry = PluginEntry.Core(PLUGIN_NAME) {
            HorizonPlaybackMetadataPlugin(
                it,
                HorizonEventReporter(CorePluginBase.horizonClient),
                LanguageInfoSerializer(BaseObject.applicationContext)
            )
        }
    }

    /**
     * Pairs each event name with the extractor that builds its reported value, so adding a pair
     * here is enough to have that event listened to and sent.
     */
    private val eventHandlers = listOf(
        Event.DID_LOOP.value to ::extractNothing,
        Event.DID_CHANGE_DVR_AVAILABILITY.value to ::extractDvrAvailability,
        Event.DID_UPDATE_BITRATE.value to ::extractBitrate,
        InternalEvent.DID_FIND_AUDIO.value to ::extractAvailableAudios,
        InternalEvent.DID_FIND_SUBTITLE.value to ::extractAvailableSubtitles,
        Event.DID_UPDATE_AUDIO.value to ::extractSelectedAudio,
        Event.DID_UPDATE_SUBTITLE.value to ::extractSelectedSubtitle,
        InternalEvent.DID_USE_LANGUAGE_CONVERTER.value to ::extractDidUseConverterLanguage

    )

    override fun onActivePlaybackChanged(playback: Playback) {
        super.onActivePlaybackChanged(playback)
        registerListeners(playback)
    }

    /**
     * Loop events carry no value, so they are reported with null.
     */
    private fun extractNothing(bundle: Bundle): String? = null
    /**
     * A missing "available" key reads as false and is sent as "false".
     */
    private fun extractDvrAvailability(bundle: Bundle) = bundle.getBoolean("available").toString()
    /**
     * A missing bitrate reads as 0 and is sent as "0".
     */
    private fun extractBitrate(bundle: Bundle) = bundle.getLong(EventData.BITRATE.value).toString()

    /**
     * The safe cast yields null when the key is absent or holds no ArrayList, and the event is
     * then sent with a null value.
     */
    private fun extractAvailableAudios(bundle: Bundle) =
        (bundle[InternalEventData.FOUND_AUDIOS.value] as? ArrayList<LanguageInfo>)?.let { jsonAdapter.serializeLanguages(it) }

    private fun extractAvailableSubtitles(bundle: Bundle) =
        (bundle[InternalEventData.FOUND_SUBTITLES.value] as? ArrayList<LanguageInfo>)?.let { jsonAdapter.serializeLanguages(it) }

    /**
     * This cast is not a safe cast, so the bundle must hold a LanguageConvertedEvent under this
     * key.
     */
    private fun extractDidUseConverterLanguage(bundle: Bundle) =
        (bundle[InternalEventData.CONVERTED_LANGUAGE.value] as LanguageConvertedEvent).let { jsonAdapter.serializeLanguageConverted(it) }

    /**
     * Selected tracks are a single LanguageInfo, serialized alone rather than as a list.
     */
    private fun extractSelectedAudio(bundle: Bundle) =
        (bundle[EventData.UPDATED_AUDIO.value] as? LanguageInfo)?.let { jsonAdapter.serializeLanguage(it) }

    private fun extractSelectedSubtitle(bundle: Bundle) =
        (bundle[EventData.UPDATED_SUBTITLE.value] as? LanguageInfo)?.let { jsonAdapter.serializeLanguage(it) }

    private fun registerListeners(playback: Playback) {
        playbackListenerIds += eventHandlers.map { (event, handler) ->
            listenTo(playback, event) { bundle ->
                val eventValue = bundle?.let { handler(it) }
                // The subject is read when the event fires, so it names whichever playback is
                // active then.
                sendEventOnLoad(event, eventValue, core.activePlayback?.name)
            }
        }
    }
}

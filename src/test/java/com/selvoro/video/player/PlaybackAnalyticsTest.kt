package com.selvoro.video.player

import android.os.Bundle
import com.google.gson.JsonObject
import com.npaw.youbora.lib6.plugin.Plugin
import com.selvoro.video.player.MediaTestSupport.waitFor
import com.selvoro.video.player.base.PlayerMimeType
import io.meltaria.player.base.Event
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.base.InternalEventData
import io.meltaria.player.base.Options
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.selvoro.video.player.internal.getMetricsSession
import stubserver.parts.AnalyticsStore

/**
 * The playback analytics Player.configure joins through PluginRegistry.registerAll, on videos of
 * the stand-in video-session service: the Horizon plugins' events reach the stand-in collector,
 * and Youbora's plugin reports to its stand-in library.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PlaybackAnalyticsTest {
    @get:Rule
    val screen = MediaTestSupport.PlayerRule()
    private val player get() = screen.player

    /** What the collector holds of [schema] for the player's video session. */
    private fun horizon(schema: String): List<JsonObject> {
        val sessionId = player.core!!.activeContainer!!.sharedData.getMetricsSession()!!.videoSessionId
        return AnalyticsStore.horizon(TENANT).filter { it.get("schemaId").asString == schema }.map { it.getAsJsonObject("properties") }
            .filter { it.get("videoSessionId")?.asString == sessionId }
    }

    @Test
    fun horizonReceivesTheSessionPlaybackAndMediaControlEventsOfTheVideo() {
        screen.play("1001")
        // A double touch on the right half of the controls.
        player.core!!.trigger(InternalEvent.DID_DOUBLE_TOUCH_MEDIA_CONTROL.value,
            Bundle().apply { putInt(InternalEventData.WIDTH.value, 1000); putFloat(InternalEventData.TOUCH_X_AXIS.value, 900f) })

        val events = { horizon("player-events").associateBy { it.get("event").asString } }
        assertTrue(waitFor { listOf("sessionStart", Event.PLAYING.value, InternalEvent.DID_DOUBLE_TOUCH_MEDIA_CONTROL.value).all { it in events() } })
        assertTrue(waitFor { horizon("player-session-info").isNotEmpty() })
        val session = horizon("player-session-info").single()
        assertEquals(1001, session.get("videoId").asInt)
        assertEquals(501, session.get("programId").asInt)
        assertEquals("episode", session.get("kind").asString)
        assertEquals(120000, session.get("duration").asInt)
        val sent = events()
        assertEquals("right", sent.getValue(InternalEvent.DID_DOUBLE_TOUCH_MEDIA_CONTROL.value).get("value").asString)
        // The counter numbers the events of the core one after the other.
        assertEquals(sent.size, sent.values.map { it.get("counter").asInt }.toSet().size)
        // The watch activity counts the play, at the playhead it started from.
        assertTrue(waitFor { AnalyticsStore.horizonActivity.any { it["object"] == "video:1001" && it["type"] == "watch" && it["play_total"] == "1" } })
    }

    @Test
    fun horizonReceivesTheErrorThatStopsTheVideo() {
        // A subscribers-only video without a token: the session service refuses it.
        player.configure(Options("1002", PlayerMimeType.VIDEO_ID.value, hashMapOf()))

        val errors = { AnalyticsStore.horizon(TENANT).filter { it.get("schemaId").asString == "player-errors" }.map { it.getAsJsonObject("properties") } }
        assertTrue(waitFor { errors().isNotEmpty() })
        val error = errors().single()
        assertEquals("user-not-authorized", error.get("code").asString)
        // No metadata came, so the video is named by its source.
        assertEquals(1002, error.get("videoId").asInt)
        assertTrue(waitFor { AnalyticsStore.horizonActivity.any { it["object"] == "video:1002" && it["error"] == "AUT" } })
    }

    @Test
    fun youboraReportsTheViewOfTheVideoToItsLibrary() {
        screen.play("1001")
        assertTrue(waitFor { Plugin.created.lastOrNull()?.reports?.any { it.name == "start" } == true })
        val plugin = Plugin.created.last()
        val start = plugin.reports.first { it.name == "start" }
        assertEquals("Capítulo 12", start.content["title"])
        assertEquals("120.0", start.content["duration"])
        assertEquals("false", start.content["live"])

        player.stop()
        assertTrue(waitFor { plugin.reports.any { it.name == "stop" } })
    }

    @Test
    fun youboraReportsTheRefusedVideoAndTheViewOfTheNextOne() {
        val before = Plugin.created.size
        // A subscribers-only video without a token, then 1001, as the video page moves on (stop, configure).
        player.configure(Options("1002", PlayerMimeType.VIDEO_ID.value, hashMapOf()))
        val reports = { Plugin.created.drop(before).flatMap { plugin -> plugin.reports.map { it.name to it } } }
        assertTrue(waitFor { reports().any { it.first == "error" } })
        assertEquals("user-not-authorized", reports().first { it.first == "error" }.second.params["errorCode"])

        player.stop()
        screen.play("1001")
        assertTrue(waitFor { Plugin.created.last().reports.map { it.name }.containsAll(listOf("init", "start", "join")) })
        assertEquals("Capítulo 12", Plugin.created.last().reports.first { it.name == "start" }.content["title"])
    }

    private companion object {
        const val TENANT = "gshow"
    }
}

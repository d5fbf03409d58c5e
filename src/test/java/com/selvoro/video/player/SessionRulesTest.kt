package com.selvoro.video.player

import com.selvoro.video.player.internal.DefaultDispatcherProvider
import com.selvoro.video.player.internal.ErrorInfoJsonConverter
import com.selvoro.video.player.internal.NetworkDataSource
import com.selvoro.video.player.internal.OkHttpNetworkClient
import com.selvoro.video.player.internal.PlayerException
import com.selvoro.video.sdk.service.VideoService
import com.selvoro.video.sdk.service.VideoServiceFactory
import com.selvoro.video.sdk.service.params.Environment
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServerRule
import stubserver.parts.VideoStore

/**
 * The concurrent-session rule: each video session an account opens is watched through the
 * heartbeat, and an account over its limit has its oldest session refused as simultaneous access.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SessionRulesTest {
    @get:Rule
    val server = StubServerRule()

    @Before
    fun setUp() = VideoStore.reset()

    @Test
    fun oldestSessionOverTheLimitIsRefused() = runBlocking {
        val service = VideoServiceFactory().create(Environment.PRODUCTION, "player-test")
        val sessions = (1..3).map {
            (service.getVideoInfo(videoId = 1002, token = "account-a") as VideoService.Result.Success).session!!
        }
        val heartbeat = NetworkDataSource(
            OkHttpNetworkClient(OkHttpClient(), DefaultDispatcherProvider(), "player-test"),
            ErrorInfoJsonConverter(),
        )
        val watcher = "https://watcher.playback.videoplayer.example"

        // The two newest sessions keep beating; the first one is over the limit of two.
        heartbeat.sendSession(watcher, sessions[2])
        heartbeat.sendSession(watcher, sessions[1])
        val refused = runCatching { heartbeat.sendSession(watcher, sessions[0]) }.exceptionOrNull()
        assertTrue(refused is PlayerException.SimultaneousAccessExceededException)
        assertEquals(listOf(sessions[2], sessions[1], sessions[0]), VideoStore.heartbeats.filter { it in sessions })
    }
}

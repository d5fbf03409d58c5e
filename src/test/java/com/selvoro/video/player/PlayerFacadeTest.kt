package com.selvoro.video.player

import com.selvoro.video.player.base.PlayerMimeType
import com.selvoro.video.player.MediaTestSupport.waitFor
import com.selvoro.video.player.playback.AndyExoplayerPlayback
import io.meltaria.player.base.Options
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.parts.VideoStore

/**
 * The app's Player facade: configure registers the player's plugins and playbacks itself (nothing
 * is registered by the test), opens a video session for an id on the stand-in service and plays
 * the session's stream.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PlayerFacadeTest {
    @get:Rule
    val screen = MediaTestSupport.PlayerRule()
    private val player get() = screen.player

    @Test
    fun configureWithAnIdPlaysTheSessionStream() {
        player.configure(Options("1001", PlayerMimeType.VIDEO_ID.value))

        assertTrue(
            "requests ${VideoStore.sessionRequests.size} playback ${player.core?.activePlayback?.javaClass?.simpleName} ${player.core?.activePlayback?.state}",
            waitFor { player.state == io.meltaria.player.Player.State.PLAYING },
        )
        assertEquals("1001", VideoStore.sessionRequests.single().get("video_id").asString)
        val playback = player.core!!.activePlayback
        assertTrue(playback is AndyExoplayerPlayback)
        assertEquals("https://media.videoplayer.example/hls/1001/master.m3u8", playback!!.source)
        player.destroy()
        assertEquals(null, player.core)
    }
}

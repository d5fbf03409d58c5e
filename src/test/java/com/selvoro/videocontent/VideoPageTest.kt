package com.selvoro.videocontent

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.selvoro.videocontent.ScreenSteps.openVideoPage
import com.selvoro.videocontent.ScreenSteps.playingPlayer
import com.selvoro.videocontent.ScreenSteps.sessionsFor
import com.selvoro.videocontent.ScreenSteps.videoPage
import com.selvoro.videocontent.ScreenSteps.waitForText
import com.selvoro.videocontent.ScreenSteps.waitUntil
import io.meltaria.player.Player
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The video page as a video click opens it: VideoContentActivity with a video id, its page and
 * playlist from the stand-in video-content API, the video played by the video player.
 */
class VideoPageTest : VideoPageCase() {
    @Test
    fun theVideoAndItsPlaylistShowAndAPickedItemPlays() {
        val activity = openVideoPage("1001")

        // The video's information and the rest of its page's playlist.
        waitForText(compose, "Helena descobre o segredo da família e decide voltar para a cidade.")
        // The playing item is marked in the playlist.
        compose.onNode(hasText("Assistindo") and hasText("Capítulo 12")).assertExists()
        compose.onNodeWithText("Melhores momentos").assertExists()
        compose.onNodeWithText("Bastidores da gravação").assertExists()
        assertTrue(server.received("api.videocontent.example").any { it.path == "/video/id/1001" })

        // The player opens a session for the video and plays its stream.
        val player = playingPlayer(compose, activity)
        assertEquals(1, sessionsFor("1001"))

        // Picking the live item plays it; its description is now the one shown.
        compose.onNodeWithText("Ao vivo").performClick()
        waitForText(compose, "O sinal ao vivo do Canal Um.")
        compose.onNode(hasText("Assistindo") and hasText("Ao vivo")).assertExists()
        waitUntil(compose) { sessionsFor("2001") == 1 && player.state == Player.State.PLAYING }
        assertEquals("https://media.videoplayer.example/hls/2001/master.m3u8", player.core!!.activePlayback!!.source)
        assertEquals("2001", videoPage(activity).viewModel.getCurrentVideo()?.id)
    }
}

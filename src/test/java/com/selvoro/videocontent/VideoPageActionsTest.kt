package com.selvoro.videocontent

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.selvoro.core.shared.GloboIdSharedPreferences
import com.selvoro.architecture.enum_.Tenant
import com.selvoro.globoid.connect.AccountTestSupport
import com.selvoro.videocontent.core.util.CastPlugin
import com.selvoro.videocontent.core.util.PipPlugin
import com.selvoro.videocontent.core.util.PlayerBackPlugin
import com.selvoro.videocontent.core.util.PlayerSharePlugin
import com.selvoro.videocontent.ScreenSteps.openVideoPage
import com.selvoro.videocontent.ScreenSteps.playingPlayer
import com.selvoro.videocontent.ScreenSteps.waitForText
import com.selvoro.videocontent.ScreenSteps.waitUntil
import io.meltaria.player.Player
import io.meltaria.player.base.ErrorInfo
import tv.com.selvoro.globocastsdk.api.Globocast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The video page's player buttons and the host actions of its error screens, through
 * VideoContentActivity (the cast button through a host that configures a Chromecast id).
 */
class VideoPageActionsTest : VideoPageCase() {
    @Test
    fun loginRequiredShowsTheLoginScreenAndItsLoginSignsInAuthorizesAndReopensThePage() {
        AccountTestSupport.prepareDevice()
        val player = playingPlayer(compose, openVideoPage("1001"))

        // The video service answers that the video needs a signed-in user: the login screen.
        player.core!!.activePlayback!!.stopWithError(ErrorInfo("login-required", "Login required"))
        waitForText(compose, "Faça login para assistir")
        compose.onNodeWithText("Conheça os planos").assertDoesNotExist()

        // Its login goes to the account SDK: sign in through the (stand-in) browser, authorize, and
        // the page opens again for the signed-in user, whose token the video session carries.
        compose.onNodeWithText("Entrar").performClick()
        val pageRequests = server.received("api.videocontent.example").size
        AccountTestSupport.runStartedActivities(
            fill = { AccountTestSupport.submit(it, mapOf("email" to "ana@example.com", "password" to "senha-da-ana")) },
            until = { server.received("api.videocontent.example").size > pageRequests },
        )
        val glbId = GloboIdSharedPreferences(app).userData?.glbId
        assertTrue(glbId != null)
        assertEquals("/video/id/1001", server.received("api.videocontent.example").last().path)
        waitUntil(compose) {
            server.received("playback.videoplayer.example").any { it.path == "/v4/video-session" && it.headers.entries.any { h -> h.value == "Bearer $glbId" } }
        }
    }

    @Test
    fun backAndShareButtonsActOnTheHost() {
        val activity = openVideoPage("1001")
        val player = playingPlayer(compose, activity)
        val plugins = player.core!!.plugins

        // Share: the system's chooser with the video's address.
        plugins.filterIsInstance<PlayerSharePlugin>().single().view.performClick()
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://gshow.portal.example/novelas/novela-das-nove/video/capitulo-12-1001.ghtml",
            shared.getStringExtra(Intent.EXTRA_TEXT))

        // Back while playing floats the video in picture-in-picture and keeps the page.
        val back = plugins.filterIsInstance<PlayerBackPlugin>().single()
        back.view.performClick()
        assertTrue(activity.isInPictureInPictureMode)
        assertFalse(activity.isFinishing)

        // Back while paused closes the page.
        player.pause()
        back.view.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theBackKeyWhilePlayingFloatsTheVideoAndKeepsThePage() {
        val activity = openVideoPage("1001")
        playingPlayer(compose, activity)
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        assertTrue(activity.isInPictureInPictureMode)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aClosedPageNoLongerListensToTheCastSdk() {
        val activity = openVideoPage("1001")
        val page = ScreenSteps.videoPage(activity)
        val cast = Globocast.instance!!
        ScreenSteps.closeAll()
        assertFalse(cast.connector.connectionListeners.list.any { it.get() === page })
    }

    @Test
    fun thePipButtonFloatsTheVideoPlayingAndInPipTheErrorScreenHasNoRetryButton() {
        val activity = openVideoPage("1001")
        val player = playingPlayer(compose, activity)
        player.pause()

        // The button floats the window and plays the video on.
        player.core!!.plugins.filterIsInstance<PipPlugin>().single().view.performClick()
        assertTrue(activity.isInPictureInPictureMode)
        waitUntil(compose) { player.state == Player.State.PLAYING }

        // The system then tells the screen of its new mode; a load error there leaves out the retry button.
        activity.onPictureInPictureModeChanged(true, activity.resources.configuration)
        player.core!!.activePlayback!!.stopWithError(ErrorInfo("geo-block", "Geo block"))
        waitForText(compose, "Não foi possível reproduzir o vídeo.")
        compose.onNodeWithText("Tentar novamente").assertDoesNotExist()
    }

    @Test
    fun aHostThatConfiguresAChromecastIdGetsTheCastButtonWhichOpensTheDeviceList() {
        // a phone has been up for a while (the cast SDK's routers hold a display for a second after boot)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // VideoContentActivity configures none; a host that does adds the page as the SDK's newInstance allows.
        val host = ScreenSteps.open(AppCompatActivity::class.java)
        val page = VideoContentFragment.newInstance(app, object : VideoContentEvents {
            override fun onBackButtonPressed() {}
            override fun onShareButtonPressed(url: String?) {}
            override fun onGenericError(errorCode: String?, message: String?) {}
            override fun openHelp() {}
            override fun openLogin() {}
            override fun openPlans() {}
        }, VideoContentConfiguration(Tenant.GSHOW, "1001", chromeCastId = "A1B2C3D4"))
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        waitUntil(compose) { page.player?.state == Player.State.PLAYING }

        val cast = page.player!!.core!!.plugins.filterIsInstance<CastPlugin>().single()
        assertEquals(View.VISIBLE, cast.view.visibility)
        cast.view.performClick()
        waitUntil(compose) { host.supportFragmentManager.findFragmentByTag("DeviceListFragment")?.isAdded == true }
    }
}

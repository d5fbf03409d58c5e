/*
 * Each test builds a plain FragmentActivity and uses open to add a LiveEventsPlayerFragment, then
 * waits on the fragment's view model. The siding listeners record their clicks into clicks. The
 * Player fragment is looked up in the same fragment manager, so assertions read its state, core
 * options and flags directly. Tests that call playerConfig do so only after coverageEntity is set.
 * screen keeps the controller so closeScreen can destroy it after each test.
 */
package com.selvoro.liveevents

import android.content.pm.ActivityInfo
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.FragmentActivity
import com.selvoro.liveevents.model.LiveEventsListeners
import com.selvoro.liveevents.player.model.PlayerErrorActions
import com.selvoro.liveevents.player.model.PlayerErrorType
import com.selvoro.liveevents.player.model.PlayerInitialize
import com.selvoro.liveevents.player.model.PlayerSidingListeners
import com.selvoro.liveevents.view.LiveEventsPlayerFragment
import com.selvoro.video.player.Player
import com.selvoro.video.player.internal.resolveSecondaryText
import com.selvoro.video.player.internal.resolveTitle
import io.meltaria.player.base.Event
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import stubserver.StubServerRule

/**
 * The coverage with its embedded player (LiveEventsPlayerFragment over BasePlayerFragment), against the
 * stand-in coverage API and video-session service: the cover's video plays, and a refused video shows the
 * error its code maps to, whose button reaches the host.
 */
@RunWith(RobolectricTestRunner::class)
class LiveEventsPlayerTest {
    @get:Rule val server = StubServerRule()

    /**
     * Only the three siding callbacks write here, each with its own label. The other listeners do
     * nothing.
     */
    private val clicks = mutableListOf<String>()
    private var screen: ActivityController<FragmentActivity>? = null

    /** The screen's composition would otherwise keep running into the next test of the sandbox. */
    @After
    fun closeScreen() {
        screen?.pause()?.stop()?.destroy()
    }

    private fun open(page: String): LiveEventsPlayerFragment {
        val siding = object : PlayerSidingListeners {
            override fun onLoginClick() { clicks += "login" }
            override fun onHelpClick() { clicks += "help" }
            override fun onKnowPlansClick() { clicks += "plans" }
        }
        val listeners = object : LiveEventsListeners {
            override fun onLinkClick(url: String) {}
            override fun onPollClick(url: String) {}
            override fun onShareClick(url: String) {}
            override fun onPlayClick(videoId: Long) {}
        }
        // loadBanner is a no-op. url is the page path joined to a fixed host, and both url and
        // tenantColor are checked again after recreation.
        val fragment = LiveEventsPlayerFragment(siding, listeners, tenant = "gshow", tenantColor = Color.Blue,
            url = "https://gshow.example/$page", adAccountId = "95377733", loadBanner = { _, _, _, _, _ -> })
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        screen = controller
        val activity = controller.get()
        // commitNow runs the transaction at once, so the fragment is attached when open returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    @Test
    fun theCoverVideoPlaysInTheEmbeddedPlayer() {
        val fragment = open("realities/final-ao-vivo.ghtml")
        waitFor { fragment.viewModel.coverageEntity.value != null }
        // The source configured for the player is the cover's video id from the loaded coverage.
        assertEquals("2001", fragment.viewModel.pInitialize.video.source)

        // single() fails on zero or several Player fragments, so exactly one must sit beside the
        // coverage fragment.
        val player = fragment.parentFragmentManager.fragments.filterIsInstance<Player>().single()
        waitFor { player.state == io.meltaria.player.Player.State.PLAYING }
        // A null error means playback reached PLAYING without a refusal.
        assertEquals(null, fragment.viewModel.videoError.value)
    }

    @Test
    fun aVerticalPlayerKeepsItsOrientationInFullscreen() {
        val fragment = open("realities/final-ao-vivo.ghtml")
        waitFor { fragment.viewModel.coverageEntity.value != null }
        // Reconfigures the player after loading, with vertical fullscreen on and blank metrics
        // fields.
        fragment.playerConfig(PlayerInitialize {
            video { source = "2001" }
            settings { isVerticalFullscreen = true }
            gaMetrics { apiSecret = ""; firebaseAppId = ""; appInstanceId = ""; userId = "" }
        })
        val player = fragment.parentFragmentManager.fragments.filterIsInstance<Player>().single()
        // Fullscreen is requested through the player core's event. The requested orientation must
        // stay unspecified while the view model records fullscreen.
        player.core!!.trigger(Event.REQUEST_FULLSCREEN.value)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, fragment.requireActivity().requestedOrientation)
        assertTrue(fragment.viewModel.fullscreen.value)
    }

    @Test
    fun theTitlesGivenToTheVideoReachThePlayer() {
        val fragment = open("realities/final-ao-vivo.ghtml")
        waitFor { fragment.viewModel.coverageEntity.value != null }
        fragment.playerConfig(PlayerInitialize {
            video { source = "2001"; customTitle = "A grande final"; secondaryTitle = "Ao vivo" }
            settings { isDisableBackgroundPlayback = true }
            gaMetrics { apiSecret = ""; firebaseAppId = ""; appInstanceId = ""; userId = "" }
        })
        // resolveTitle and resolveSecondaryText read these core options. With a null first
        // argument, the custom titles set above are expected.
        val options = fragment.parentFragmentManager.fragments.filterIsInstance<Player>().single().core!!.options
        assertEquals("A grande final", resolveTitle(null, options))
        assertEquals("Ao vivo", resolveSecondaryText(null, options))
        // and so do the host's settings
        assertTrue(fragment.parentFragmentManager.fragments.filterIsInstance<Player>().single().disableBackgroundPlayback)
    }

    @Test
    fun theCoverageComesBackWhenThePhoneTurns() {
        val fragment = open("realities/final-ao-vivo.ghtml")
        waitFor { fragment.viewModel.coverageEntity.value != null }
        // the phone turns: the system makes the screen again from its saved state
        RuntimeEnvironment.setQualifiers("+land")
        screen!!.configurationChange()
        // This is a new fragment instance, so url and tenantColor must have been restored rather
        // than carried over on the old object.
        val again = screen!!.get().supportFragmentManager.fragments.filterIsInstance<LiveEventsPlayerFragment>().single()
        waitFor { again.viewModel.coverageEntity.value != null }
        assertEquals("https://gshow.example/realities/final-ao-vivo.ghtml", again.url)
        assertEquals(Color.Blue, again.tenantColor)
    }

    @Test
    fun aRefusedVideoShowsItsErrorAndTheButtonReachesTheHost() {
        // A page whose video the session service refuses, as the assertions that follow expect.
        val fragment = open("novelas/estreia-da-novela.ghtml")
        waitFor { fragment.viewModel.videoError.value != null }
        val error = fragment.viewModel.videoError.value
        assertTrue("$error", error is PlayerErrorType.UserAuthError)

        // Dispatches the error's primary button as if it were pressed. For this error it reaches
        // onKnowPlansClick, so clicks holds only "plans".
        fragment.viewModel.sendErrorActions(error!!.primaryButtonType)
        waitFor { clicks.isNotEmpty() }
        assertEquals(listOf("plans"), clicks)

        // Trying again clears the error and configures the player anew, which the service refuses again.
        fragment.viewModel.sendErrorActions(PlayerErrorActions.TryAgain)
        // Identity comparison: the new error must be a different object from the first, which
        // shows it was cleared and set again rather than left in place.
        waitFor { fragment.viewModel.videoError.value.let { it != null && it !== error } }
    }
}

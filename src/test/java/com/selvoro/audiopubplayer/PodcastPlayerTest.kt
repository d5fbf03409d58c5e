package com.selvoro.audiopubplayer

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.selvoro.audiopubplayer.model.AlroTorPlayerGaCdProvider
import com.selvoro.audiopubplayer.model.AlroTorPlayerMetadata
import com.selvoro.audiopubplayer.model.AlroTorTheme
import com.selvoro.audiopubplayer.presentation.fragment.AlroTorPlayerFragment
import com.squareup.picasso.PicassoProvider
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import player.PlayerHolder
import stubserver.StubServerRule
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceAudioTrack::class])
class PodcastPlayerTest {
    @get:Rule val server = StubServerRule()

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun installProviders() {
        // A device creates the manifest's providers at start; Robolectric does it on request.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.selvoro.appsplatform.com.squareup.picasso")
    }

    private fun metadata(episode: String, seconds: Int) = AlroTorPlayerMetadata(
        productColor = "#C4170C",
        artworkURL = "https://audio.podcasts.example/art/$episode.png",
        audioURL = "https://audio.podcasts.example/episodes/$episode.wav",
        durationMilliseconds = seconds * 1000,
        episodeTitle = "Episódio $episode",
        programTitle = "Programa de teste",
        shareURL = "https://podcasts.example/$episode",
        productName = "Teste",
        gaCdProvider = AlroTorPlayerGaCdProvider.CD_PROVIDER_ANONYMOUS,
        gaCdProviderUserCode = "",
    )

    /** Runs the main looper until [done] holds (the player's own thread runs meanwhile). */
    private fun waitFor(seconds: Long = 20, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    @After
    fun close() {
        PlayerHolder.release(context)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun builtPlayerPlaysTheEpisodeAndShowsItsView() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val events = mutableListOf<String>()
        val player = AlroTorPlayer.Builder().applicationContext(context).theme(AlroTorTheme.LIGHT).isAutoPlayEnabled(true).build()
        player.setPlayerListener(object : AlroTorPlayerListener {
            override fun onPlayerViewCreated() { events += "created" }
            override fun onPlayerViewShowed() { events += "shown" }
            override fun onPlayerViewHidden() { events += "hidden" }
            override fun onClose() { events += "close" }
            override fun onShow() {}
            override fun onReady() { events += "ready" }
            override fun onPlay() { events += "play" }
            override fun onTimeChanged(timeMilliseconds: Int) { events += "time" }
            override fun onPaused() { events += "paused" }
            override fun onPlaybackFinished() { events += "finished" }
            override fun onSeek(toTimeMilliseconds: Int) {}
        })
        player.recreateView(activity)
        player.createPlayer(metadata("ep-001", 40))
        player.showPlayerView()
        player.play()

        waitFor { player.isPlaying() && player.getCurrentTimeMilliseconds() >= 1500 }
        assertTrue(events.containsAll(listOf("created", "shown", "ready", "play", "time")))
        val fragment = activity.supportFragmentManager.findFragmentByTag(AlroTorPlayerFragment.FRAGMENT_TAG)
        assertNotNull(fragment)
        assertTrue(player.isVisible())

        player.pause()
        waitFor { !player.isPlaying() }
        assertEquals("paused", events.last { it == "paused" || it == "play" })
    }
}

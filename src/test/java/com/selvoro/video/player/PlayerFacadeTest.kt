package com.selvoro.video.player

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.selvoro.video.player.base.PlayerMimeType
import com.selvoro.video.player.playback.AndyExoplayerPlayback
import io.meltaria.player.base.Options
import io.meltaria.player.plugin.Loader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServerRule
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
    val server = StubServerRule()

    // The Loader is process-wide: it starts empty here (so only what configure registers is there)
    // and is put back as it was after the test.
    private val loaderMaps = listOf("plugins", "internalAudioPlugins", "playbacks").map { name ->
        Loader::class.java.getDeclaredField(name).apply { isAccessible = true }.get(Loader) as LinkedHashMap<Any?, Any?>
    }
    private lateinit var saved: List<Map<Any?, Any?>>

    @Before
    fun setUp() {
        saved = loaderMaps.map { LinkedHashMap(it) }
        loaderMaps.forEach { it.clear() }
        VideoStore.reset()
    }

    @After
    fun tearDown() {
        loaderMaps.zip(saved).forEach { (map, copy) -> map.clear(); map.putAll(copy) }
    }

    private fun waitFor(seconds: Int, condition: () -> Boolean): Boolean {
        repeat(seconds * 10) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(100)
        }
        return condition()
    }

    @Test
    fun configureWithAnIdPlaysTheSessionStream() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        io.meltaria.player.Player.initialize(activity)
        val player = Player()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, player).commitNow()

        player.configure(Options("1001", PlayerMimeType.VIDEO_ID.value))

        assertTrue(
            "requests ${VideoStore.sessionRequests.size} playback ${player.core?.activePlayback?.javaClass?.simpleName} ${player.core?.activePlayback?.state}",
            waitFor(40) { player.state == io.meltaria.player.Player.State.PLAYING },
        )
        assertEquals("1001", VideoStore.sessionRequests.single().get("video_id").asString)
        val playback = player.core!!.activePlayback
        assertTrue(playback is AndyExoplayerPlayback)
        assertEquals("https://media.videoplayer.example/hls/1001/master.m3u8", playback!!.source)
        player.destroy()
        assertEquals(null, player.core)
    }
}

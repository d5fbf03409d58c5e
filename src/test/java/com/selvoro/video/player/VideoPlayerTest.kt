/*
 * Runs a bare player core with a hand-picked set of plugin entries against a StubServerRule
 * server. setUp swaps in an empty Loader, registers the two playbacks and the id plugin, and
 * records chosen player events with their bundles. Each test registers any extra entries, then
 * configures a stream URL or a video id. It waits for states with waitFor or advances the main
 * looper clock with Robolectric's idleFor, then checks the playback, the plugins and the requests
 * the server recorded. tearDown destroys the core and restores the Loader, so registrations made
 * here do not carry into other tests.
 */
package com.selvoro.video.player

import android.os.Bundle
import android.os.Looper
import com.selvoro.video.player.base.InternalEvent as PlayerInternalEvent
import com.selvoro.video.player.base.PlayerMimeType
import com.selvoro.video.player.internal.MediaSessionPlugin
import com.selvoro.video.player.plugin.container.LoadingPlugin
import com.selvoro.video.player.plugin.container.PauseTooLongPlugin
import com.selvoro.video.player.plugin.control.AndyFullscreenButton
import com.selvoro.video.player.plugin.control.AndyPlayButton
import com.selvoro.video.player.plugin.control.MobileVideoInfoPlugin
import com.selvoro.video.player.plugin.control.SettingButtonPlugin
import com.selvoro.video.player.plugin.control.modal.AudioModalPlugin
import com.selvoro.video.player.plugin.control.modal.Modal
import io.meltaria.player.components.LanguageInfo
import io.meltaria.player.plugin.UIPlugin
import com.selvoro.video.player.internal.VideoInfo2
import com.selvoro.video.player.playback.AndyExoplayerPlayback
import com.selvoro.video.player.playback.IdPlayback
import com.selvoro.video.player.plugin.container.IdPlugin
import io.meltaria.player.base.ErrorInfo
import io.meltaria.player.base.Event
import io.meltaria.player.base.Options
import io.meltaria.player.components.Playback
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.plugin.Loader
import com.selvoro.video.player.MediaTestSupport.waitFor
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.container.ContainerPlugin
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServerRule
import stubserver.parts.VideoStore

/**
 * The player's playbacks and its id plugin on the player core: a stream plays through its states,
 * a video id opens a session on the stand-in video-session service and plays its stream, and a
 * refused session stops with the service's error code.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class VideoPlayerTest {
    @get:Rule
    val server = StubServerRule()

    /**
     * Built in setUp for each test.
     */
    private lateinit var player: io.meltaria.player.Player
    /**
     * Keeps every event name in arrival order; payloads keeps only the last bundle for each name.
     */
    private val events = mutableListOf<String>()
    private val payloads = mutableMapOf<String, Bundle?>()

    /**
     * Returned by emptyLoader and called in tearDown.
     */
    private lateinit var restoreLoader: () -> Unit

    @Before
    fun setUp() {
        // Must come before the registrations below, so that only the entries this class registers
        // are loaded.
        restoreLoader = MediaTestSupport.emptyLoader()
        // Clears the session requests and other recorded state the assertions read.
        VideoStore.reset()
        // The entries Player.configure registers, and the id plugin of PluginRegistry.
        Loader.register(AndyExoplayerPlayback.entry)
        // Handles sources configured with the VIDEO_ID mime type; the http URLs go to
        // AndyExoplayerPlayback.
        Loader.register(IdPlayback.entry)
        Loader.register(IdPlugin.entry)
        player = MediaTestSupport.show(io.meltaria.player.Player())
        // The ERROR bundle is kept so failure messages can print its ErrorInfo.
        for (event in listOf(Event.STALLING, Event.READY, Event.PLAYING, Event.DID_PAUSE, Event.DID_COMPLETE, Event.ERROR)) {
            player.on(event.value) { events += event.name; payloads[event.name] = it }
        }
    }

    @After
    fun tearDown() {
        // Destroys the core before restoring the Loader.
        player.destroyCore()
        restoreLoader()
    }

    /**
     * A getter because the active playback can be replaced during a test: IdPlayback gives way to
     * the stream playback.
     */
    private val playback: Playback?
        get() = player.core?.activePlayback

    @Test
    fun streamPlaysThroughItsStates() {
        player.configure(Options("https://media.videoplayer.example/hls/1001/master.m3u8"))
        assertTrue(playback is AndyExoplayerPlayback)
        player.play()
        // Right after play, the state is STALLING until the stream is ready.
        assertEquals(io.meltaria.player.Player.State.STALLING, player.state)

        // On failure the message prints the events so far and any ErrorInfo.
        assertTrue("events: $events ${payloads["ERROR"]?.getParcelable<ErrorInfo>(Event.ERROR.value)}", waitFor { player.state == io.meltaria.player.Player.State.PLAYING })
        assertEquals(120.0, playback!!.duration, 0.01)
        assertEquals(Playback.MediaType.VOD, playback!!.mediaType)
        // The two audio languages in the order the playback lists them.
        assertEquals(listOf("por", "eng"), playback!!.availableAudios.map { it.language })

        // Advances the main looper clock by 30 s; the position must follow within 1.5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals(30.0, playback!!.position, 1.5)
        player.pause()
        // Pause takes effect at once, without waiting.
        assertEquals(io.meltaria.player.Player.State.PAUSED, player.state)
        player.play()
        // Resuming near 30 s and running 95 s reaches about 125 s, past the 120-second end, so
        // DID_COMPLETE fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(95))
        // READY appears once, and PLAYING appears twice, once for each play.
        assertEquals(listOf("STALLING", "READY", "PLAYING", "DID_PAUSE", "PLAYING", "DID_COMPLETE"), events)
    }

    @Test
    fun videoIdOpensASessionAndPlaysItsStream() {
        // What the player's plugins receive: the video's metadata on the stream playback.
        var videoInfo: VideoInfo2? = null
        // The probe re-subscribes on each playback change, so it reaches the stream playback that
        // replaces IdPlayback and reads the videoInfo parcelable from its DID_LOAD_RESOURCE
        // bundle.
        Loader.register(PluginEntry.Container("probe") { container ->
            object : ContainerPlugin(container, "probe") {
                init {
                    listenTo(container, InternalEvent.DID_CHANGE_PLAYBACK.value) {
                        container.playback?.let { p -> listenTo(p, PlayerInternalEvent.DID_LOAD_RESOURCE.value) { videoInfo = it?.getParcelable("videoInfo") } }
                    }
                }
            }
        })
        // Registered so the title check at the end has a plugin to read.
        Loader.register(MobileVideoInfoPlugin.entry)
        player.configure(Options("1001", PlayerMimeType.VIDEO_ID.value))
        // A video id first yields IdPlayback.
        assertTrue(playback is IdPlayback)
        // Kept to prove below that a different playback object took over.
        val idPlayback = playback!!

        // On failure the message lists session requests, server traffic and the playback class and
        // state.
        assertTrue(
            "requests ${VideoStore.sessionRequests.size} ${server.received("playback.videoplayer.example")} playback ${playback?.javaClass?.simpleName} ${playback?.state} ${server.received("media.videoplayer.example")}",
            waitFor { player.state == io.meltaria.player.Player.State.PLAYING },
        )
        assertTrue(playback is AndyExoplayerPlayback)

        // single() also requires exactly one session request.
        val request = VideoStore.sessionRequests.single()
        assertEquals("1001", request.get("video_id").asString)
        assertEquals("android_native", request.get("player_type").asString)
        assertTrue(idPlayback !== playback)
        assertEquals("https://media.videoplayer.example/hls/1001/master.m3u8", playback!!.source)
        assertEquals(2, playback!!.availableAudios.size)
        // The media playlist was fetched, not only the master.
        assertTrue(server.received("media.videoplayer.example").any { it.path == "/hls/1001/media.m3u8" })
        assertEquals("Capítulo 12", videoInfo?.title)
        assertEquals(listOf("opening_start", "opening_end"), videoInfo?.cuepoints?.map { it.type })
        // The title plugin shows the session's title.
        val info = player.core!!.plugins.filterIsInstance<MobileVideoInfoPlugin>().single()
        // Only the prefix of the content description is checked.
        assertTrue(info.view.contentDescription.toString(), info.view.contentDescription.startsWith("Capítulo 12"))
    }

    @Test
    fun refusedSessionStopsWithTheServiceCode() {
        // A subscribers-only video without a token.
        player.configure(Options("1002", PlayerMimeType.VIDEO_ID.value))

        assertTrue(waitFor { "ERROR" in events })
        val error = payloads["ERROR"]!!.getParcelable<ErrorInfo>(Event.ERROR.value)!!
        // The unified code comes from the service's refusal.
        assertEquals("user-not-authorized", error.unifiedCode)
        // On refusal no stream playback replaces IdPlayback, and it stays IDLE.
        assertTrue(playback is IdPlayback)
        assertEquals(Playback.State.IDLE, playback!!.state)
    }

    @Test
    fun mediaSessionFollowsPlaybackAndBackgroundRule() {
        Loader.register(MediaSessionPlugin.entry)
        // The option is set, so leaving the foreground must deactivate the session.
        player.configure(Options("https://media.videoplayer.example/hls/1001/master.m3u8",
            options = hashMapOf(PlayerOption.DISABLE_BACKGROUND_PLAYBACK.value to true)))
        player.play()
        assertTrue("events: $events ${payloads["ERROR"]?.getParcelable<ErrorInfo>(Event.ERROR.value)}", waitFor { player.state == io.meltaria.player.Player.State.PLAYING })
        val session = player.core!!.plugins.filterIsInstance<MediaSessionPlugin>().single().mediaSession
        assertTrue(session.isActive)

        // With background playback disabled, the session gives up its controls in the background.
        player.core!!.trigger(InternalEvent.DID_ENTER_BACKGROUND.value)
        // Follows the background event triggered on the core just above; foreground reactivates
        // the session.
        assertTrue(!session.isActive)
        player.core!!.trigger(InternalEvent.DID_ENTER_FOREGROUND.value)
        assertTrue(session.isActive)
    }

    @Test
    fun controlsActOnThePlayback() {
        // All registered before configure, so the core builds them.
        for (entry in listOf(AndyPlayButton.entry, LoadingPlugin.entry, SettingButtonPlugin.entry, Modal.entry, AndyFullscreenButton.entry)) {
            Loader.register(entry)
        }
        // Registered here because this event is not in setUp's list.
        player.on(Event.REQUEST_FULLSCREEN.value) { events += "REQUEST_FULLSCREEN" }
        player.configure(Options("https://media.videoplayer.example/hls/1001/master.m3u8",
            options = hashMapOf(PlayerOption.ENABLE_BACK_BUTTON.value to true)))
        val plugins = player.core!!.plugins
        val spinner = plugins.filterIsInstance<LoadingPlugin>().single()
        val playButton = plugins.filterIsInstance<AndyPlayButton>().single()
        val settings = plugins.filterIsInstance<SettingButtonPlugin>().single()
        player.play()
        // The spinner shows right after play, before the stream is ready.
        assertEquals(UIPlugin.Visibility.VISIBLE, spinner.visibility)

        assertTrue(waitFor { player.state == io.meltaria.player.Player.State.PLAYING })
        assertEquals(UIPlugin.Visibility.HIDDEN, spinner.visibility)
        // The play button marks playing as selected.
        assertTrue(playButton.view.isSelected)
        // Two audio tracks: the settings button shows, and choosing an audio changes the track.
        assertEquals(UIPlugin.Visibility.VISIBLE, settings.visibility)
        settings.buttonView.performClick()
        assertTrue(plugins.filterIsInstance<Modal>().single().visibility == UIPlugin.Visibility.VISIBLE)
        // A separate AudioModalPlugin built on the same core selects the track directly rather
        // than through the modal's row.
        AudioModalPlugin(player.core!!).onSelectOption(LanguageInfo("eng"))
        assertEquals("eng", playback!!.selectedAudio?.language)

        playButton.buttonView.performClick()
        // Tapping the play button while playing pauses and clears the selection.
        assertEquals(io.meltaria.player.Player.State.PAUSED, player.state)
        assertTrue(!playButton.view.isSelected)

        plugins.filterIsInstance<AndyFullscreenButton>().single().buttonView.performClick()
        assertTrue("REQUEST_FULLSCREEN" in events)
        // The button is checked by its event alone; the core's fullscreen state is then set
        // through setFullscreen.
        player.setFullscreen(true)
        assertEquals(io.meltaria.player.components.Core.FullscreenState.FULLSCREEN, player.core!!.fullscreenState)
    }

    @Test
    fun pauseTooLongReturnsToTheLiveEdge() {
        Loader.register(PauseTooLongPlugin.entry)
        player.configure(Options("https://media.videoplayer.example/hls/2001/master.m3u8"))
        player.play()
        assertTrue(waitFor { player.state == io.meltaria.player.Player.State.PLAYING })
        assertEquals(Playback.MediaType.LIVE, playback!!.mediaType)
        // Position on this live stream is 1800 at the edge.
        assertEquals(1800.0, playback!!.position, 2.0)

        // A short pause resumes where it stopped (DVR); one longer than the window goes back live.
        player.pause()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        player.play()
        // A 60-second pause leaves playback 60 s behind the moving edge: 1800 − 60 = 1740, in DVR.
        assertEquals(1740.0, playback!!.position, 2.0)
        assertTrue(playback!!.isDvrInUse)
        player.pause()
        // Paused at 1740 for 1900 s gives 1740 − 1900 = −160, before the window's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1900))
        assertTrue(playback!!.position < 0)
        player.play()
        // Resuming from there goes back to the live edge.
        assertEquals(1800.0, playback!!.position, 2.0)
    }
}

package tv.com.selvoro.globocastsdk

import standin.cast.CastDeviceStandIn
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.MediaTrack
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import tv.com.selvoro.chromecastdeviceservice.GoogleDeviceServiceConfig
import tv.com.selvoro.chromecastdeviceservice.implementation.models.GoogleCastMessageFactory
import tv.com.selvoro.globocastsdk.api.Globocast
import tv.com.selvoro.globocastsdk.api.connector.GlobocastConnectionListener
import tv.com.selvoro.globocastsdk.api.models.GlobocastError
import tv.com.selvoro.globocastsdk.api.models.Language
import tv.com.selvoro.globocastsdk.api.models.LanguageSettings
import tv.com.selvoro.globocastsdk.api.models.Media
import tv.com.selvoro.globocastsdk.api.models.PlaybackInfo
import tv.com.selvoro.globocastsdk.core.deviceService.Device
import tv.com.selvoro.globocastsdk.core.deviceService.DeviceConnectionListener
import tv.com.selvoro.globocastsdk.core.deviceService.DeviceDiscoveryListener
import tv.com.selvoro.globocastsdk.core.deviceService.DevicePlaybackListener
import tv.com.selvoro.globocastsdk.core.deviceService.DeviceService
import tv.com.selvoro.globocastsdk.core.models.CastError
import tv.com.selvoro.globocastsdk.core.models.VolumeInfo
import com.selvoro.video.player.MediaTestSupport
import com.selvoro.video.player.MediaTestSupport.STEP
import com.selvoro.video.player.MediaTestSupport.waitFor

class CastRulesTest : CastTestSupport() {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Filled only by host's onGlobocastConnectionFailed, so it counts the connection failures the
     * SDK reports in this test.
     */
    private val failures = mutableListOf<GlobocastError>()
    // the SDK holds its listeners weakly: the test holds this one
    private val host = object : GlobocastConnectionListener {
        override fun onGlobocastConnect(device: Device) {}
        override fun onGlobocastDisconnect(lastPlaybackInfo: PlaybackInfo?) {}
        override fun onGlobocastConnectionFailed(error: GlobocastError) { failures += error }
    }

    @Test
    fun aReceiverThatCantBeReachedFailsTheConnectionAndLeavesNothingConnected() {
        val (sala) = CastDeviceStandIn.add("Sala")
        sala.reachable = false
        // Registered before the pick so the failure callback cannot fire before anyone listens.
        Globocast.instance!!.connector.addConnectionListener(host)
        MediaTestSupport.pickDevice(activity, "Sala")

        assertTrue(waitFor(step = STEP) { failures.isNotEmpty() })
        // Exactly one failure: the single pick must not be reported as failing twice.
        assertEquals(1, failures.size)
        assertFalse(Globocast.instance!!.connector.isConnected)
        assertEquals(null, CastDeviceStandIn.connected)
    }

    /** What the Google device service reports to the playback it serves. */
    private class Recorder : DeviceDiscoveryListener, DeviceConnectionListener, DevicePlaybackListener {
        /**
         * Replaced wholesale on each discovery report, so it holds only the latest device list.
         */
        val devices = mutableListOf<Device>()
        val errors = mutableListOf<CastError>()
        override fun onDiscoverDevices(service: DeviceService.Discover, devices: List<Device>) {
            this.devices.clear(); this.devices += devices
        }
        override fun onConnected(device: Device, service: DeviceService.Connector) {}
        override fun onConnectionFailed(device: Device, error: GlobocastError) {}
        override fun onDisconnected(device: Device?, service: DeviceService.Connector) {}
        override fun onDisconnected(device: Device?, service: DeviceService.Connector, error: GlobocastError) {}
        override fun onUpdatePlaybackInfo(info: PlaybackInfo?) {}
        override fun onUpdateVolumeInfo(volumeInfo: VolumeInfo) {}
        override fun onReceiveAvailableLanguageSettings(languageSettings: LanguageSettings) {}
        /**
         * The only callback that records anything; the tests read errors alone.
         */
        override fun onReceivePlaybackError(error: CastError) { errors += error }
        override fun onEndPlayingMedia(service: DeviceService.Playback) {}
    }

    @Test
    fun aReceiverRefusingTheVideoForLoginComesBackAsAnAuthorizationCastError() {
        val (sala) = CastDeviceStandIn.add("Sala")
        // The id matches the first Media cast below, so only that video is refused.
        sala.loginRequired += "8800123"
        val recorder = Recorder()
        // Built directly rather than through Globocast, so its listeners can be the recorder.
        val service = GoogleDeviceServiceConfig("A1B2C3D4").buildService(app)
        service.discover.listener = recorder
        service.connector.listener = recorder
        service.playback.listener = recorder
        // Discovery must run first: the Device passed to tryConnect is taken from
        // recorder.devices.
        service.discover.beginDiscover()
        assertTrue(waitFor(step = STEP) { recorder.devices.any { it.name == "Sala" } })
        service.connector.tryConnect(recorder.devices.first { it.name == "Sala" })
        assertTrue(waitFor(step = STEP) { CastDeviceStandIn.connected === sala })

        service.playback.cast(Media("8800123", "Novela", "Capítulo 12", "https://images.example/8800123.jpg",
            null, 0L, 2_700_000L, null))
        assertTrue(waitFor(step = STEP) { recorder.errors.isNotEmpty() })
        assertEquals(listOf(CastError.Type.AUTHORIZATION), recorder.errors.map { it.code })

        // a video the receiver plays sends nothing on its error channel
        service.playback.cast(Media("8800124", "Novela", "Capítulo 13", "https://images.example/8800124.jpg",
            null, 0L, 2_700_000L, null))
        // Waiting for the playing state shows the second cast was handled, so the size check below
        // is not made too early.
        assertTrue(waitFor(step = STEP) { sala.state == MediaStatus.PLAYER_STATE_PLAYING })
        // Still one error: the playable video sent nothing on the error channel.
        assertEquals(1, recorder.errors.size)
        service.connector.tryDisconnect(recorder.devices.first { it.name == "Sala" })
    }

    /**
     * Tracks are audio 1 pt, audio 2 en, text 3 pt, text 4 es; active lists the ids marked active.
     */
    private fun status(vararg active: Long): MediaStatus {
        val info = MediaInfo.Builder("4452349").setStreamType(MediaInfo.STREAM_TYPE_BUFFERED).setContentType("application/video-id")
            .setMediaTracks(listOf(MediaTrack.Builder(1, MediaTrack.TYPE_AUDIO).setLanguage("pt").build(),
                MediaTrack.Builder(2, MediaTrack.TYPE_AUDIO).setLanguage("en").build(),
                MediaTrack.Builder(3, MediaTrack.TYPE_TEXT).setLanguage("pt").setContentType("text/vtt").build(),
                MediaTrack.Builder(4, MediaTrack.TYPE_TEXT).setLanguage("es").setContentType("text/vtt").build()))
            .build()
        return MediaStatus(info, 1L, 0, 1.0, MediaStatus.PLAYER_STATE_PLAYING, 0, 0L, 0L, 1.0, false, active,
            0, 0, null, 0, emptyList<com.google.android.gms.cast.MediaQueueItem>(), false, null, null, null, null).apply {
            // The writer sets the media info and active ids as well, so the status reports them
            // through its getters.
            writer.setMediaInfo(info)
            writer.setActiveTrackIds(active)
        }
    }

    /**
     * Pure checks on the factory; no device or session is used.
     */
    @Test
    fun trackSelectionKeepsTheOtherKindOfTrackAndReadsTheLanguagesOffTheDevice() {
        // audio replaces the first active id and keeps the subtitle
        assertArrayEquals(longArrayOf(2, 3),
            GoogleCastMessageFactory.makeActiveMediaTracksFromAudio(status(1, 3), Language(2, "en", false)))
        // a subtitle replaces the second id and keeps the audio; none keeps the audio alone
        assertArrayEquals(longArrayOf(1, 4),
            GoogleCastMessageFactory.makeActiveMediaTracksFromSubtitle(status(1, 3), Language(4, "es", false)))
        // With no subtitle, only the active audio id 1 is kept.
        assertArrayEquals(longArrayOf(1),
            GoogleCastMessageFactory.makeActiveMediaTracksFromSubtitle(status(1, 3), null))

        // status(2, 4) marks en audio and es subtitle active; languages come out in track order,
        // pt then en for audio and pt then es for subtitles.
        val languages = GoogleCastMessageFactory.makeLanguagesFromMediaTracks(status(2, 4))!!
        assertEquals(listOf("pt", "en"), languages.audioSettings.map { it.language })
        assertEquals(listOf("pt", "es"), languages.subtitleSettings.map { it.language })
        // The selected audio and subtitle are the active ids 2 and 4.
        assertEquals(2, languages.getSelectedAudio()?.id)
        assertEquals(4, languages.getSelectedSubtitle()?.id)
        // A null status yields null rather than empty settings.
        assertTrue(GoogleCastMessageFactory.makeLanguagesFromMediaTracks(null) == null)
    }
}

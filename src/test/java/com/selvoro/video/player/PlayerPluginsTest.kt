package com.selvoro.video.player

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.video.player.plugin.control.BackwardQuickSeekPlugin
import com.selvoro.video.player.plugin.control.ForwardQuickSeekPlugin
import com.selvoro.video.player.plugin.control.LiveIndicatorPlugin
import com.selvoro.video.player.plugin.control.SettingButtonPlugin
import com.selvoro.video.player.plugin.control.modal.Modal
import io.meltaria.player.plugin.control.MediaControl
import com.selvoro.video.player.base.InternalEvent as PlayerInternalEvent
import com.selvoro.video.player.base.InternalEventData
import com.selvoro.video.player.base.PlayerEvent
import com.selvoro.video.player.internal.LiveProgram
import com.selvoro.video.player.internal.QuickSeekActionProvider
import com.selvoro.video.player.internal.adEventToBundle
import com.selvoro.video.player.plugin.container.LiveLatencyInfo
import com.google.ads.interactivemedia.v3.api.Ad
import com.google.ads.interactivemedia.v3.api.AdEvent
import io.meltaria.player.base.InternalEventData as InternalEventDataCore
import com.selvoro.video.player.MediaTestSupport.waitFor
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.parts.AnalyticsStore
import stubserver.parts.VideoStore

/**
 * The plugins Player.configure joins through PluginRegistry.registerAll, each on a video played
 * from the stand-in video-session service: nothing is registered by the test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PlayerPluginsTest {
    /**
     * The lambda runs on the new activity before Player.initialize and before the player fragment
     * is added.
     */
    @get:Rule
    val screen = MediaTestSupport.PlayerRule { activity ->
        // The device is online.
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        // The active network gets the INTERNET capability in the connectivity shadow.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
    }
    /**
     * Getters, so each test reaches the rule's current player and server.
     */
    private val player get() = screen.player
    private val server get() = screen.server

    /**
     * The GA hit lists are cleared so that the assertions below see only this test's hits.
     */
    @Before
    fun setUp() {
        AnalyticsStore.gaHits.clear()
        AnalyticsStore.ga4Events.clear()
    }

    /**
     * Returns once both the player and its ExoPlayer play, so the plugins have started by then.
     */
    private fun play(videoId: String, options: HashMap<String, Any> = hashMapOf()) = screen.play(videoId, options)

    @Test
    fun googleAnalyticsReportsTheStartOfTheVideo() {
        // These GA4 keys go in as a player option with the video.
        play("1001", hashMapOf(PlayerOption.GA4_ENDPOINT_KEYS.value to mapOf(
            "api_secret" to "secret", "firebase_app_id" to "1:app", "app_instance_id" to "instance-1")))

        assertTrue(waitFor { AnalyticsStore.ga4Events.any { it.get("name").asString == "video_start" } })
        val start = AnalyticsStore.ga4Events.first { it.get("name").asString == "video_start" }
        val params = start.getAsJsonObject("params")
        assertEquals("1001", params.get("video_id").asString)
        assertEquals("Novela das Nove", params.get("video_program").asString)
        assertEquals("full", params.get("video_type").asString)
        // Besides the GA4 event, a GA hit with event action start must arrive.
        assertTrue(waitFor { AnalyticsStore.gaHits.any { it["ea"] == "start" } })
    }

    @Test
    fun programmeGuideNamesTheLiveProgramme() {
        // Nullable, since getParcelable returns null when the bundle lacks the programme.
        val programmes = mutableListOf<LiveProgram?>()
        play("2001")
        // The listener goes on the active container, which exists only once play has configured
        // the player.
        player.core!!.activeContainer!!.on(PlayerInternalEvent.DID_CHANGE_CURRENT_PROGRAM.value) {
            programmes += it?.getParcelable<LiveProgram>(InternalEventData.CURRENT_LIVE_PROGRAM.value)
        }
        assertTrue(waitFor { server.received("epg-api.example").isNotEmpty() })
        // The last request to the guide host must name transmission 77.
        val request = server.received("epg-api.example").last()
        assertEquals("77", request.query["transmission_id"])

        // The position is checked once a minute: the programme on the air is then broadcast.
        assertTrue("$programmes", waitFor(step = Duration.ofSeconds(1)) { programmes.lastOrNull() != null })
        val now = player.core!!.activePlayback!!.currentTime!!
        val expected = listOf("Jornal da Manhã", "Novela das Nove", "Futebol ao vivo", "Culinária")[((now / 1800) % 4).toInt()]
        assertEquals(expected, programmes.last()!!.programName)
    }

    @Test
    fun streamIsCappedAtTheLimitOfItsPointOfPresence() {
        play("1001")
        // The cast throws if the active playback is not an ExoPlayerPlayback.
        val playback = player.core!!.activePlayback as io.meltaria.player.playback.ExoPlayerPlayback
        assertTrue(waitFor { playback.bitrateCap != null })
        // The limits request carried the point of presence "sao", and the cap taken from its
        // answer is 3,000,000.
        assertEquals("sao", server.received("playback.videoplayer.example").last { it.path == "/limits" }.query["pop"])
        assertEquals(3_000_000L, playback.bitrateCap)
    }

    @Test
    fun liveBadgeShowsOnTheLiveVideoOnly() {
        // Lambdas, so each call looks up the plugins of the core as it is at that moment, after
        // the second play too.
        val controls = { player.core!!.plugins.filterIsInstance<MediaControl>().single() }
        val badge = { player.core!!.plugins.filterIsInstance<LiveIndicatorPlugin>().single().view }
        play("1001")
        // The controls hide while the video plays and come back on a tap.
        controls().hide()
        // On the on-demand video 1001 the badge stays GONE even with the controls shown.
        controls().show()
        assertEquals(View.GONE, badge().visibility)

        // The same player is configured again with the live video 2001.
        play("2001")
        controls().hide()
        assertEquals(View.GONE, badge().visibility)
        controls().show()
        // Only on the live video does showing the controls make the badge visible.
        assertEquals(View.VISIBLE, badge().visibility)
    }

    @Test
    fun settingsOfferEachAudioAndTheSubtitle() {
        play("1001")
        // A finger on the settings button, in the bottom row over the seekbar.
        val button = player.core!!.plugins.filterIsInstance<SettingButtonPlugin>().single().buttonView
        // Window coordinates, as dispatchTouchEvent on the activity expects; the touch lands on
        // the button's centre.
        val at = IntArray(2).also { button.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        // DOWN then UP at the same time and place make a tap.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            player.requireActivity().dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + button.width / 2f, at[1] + button.height / 2f, 0))
        }
        // Runs the work the tap posted, which opens the modal.
        shadowOf(Looper.getMainLooper()).idle()
        val modal = player.core!!.plugins.filterIsInstance<Modal>().single().view
        // The list's first child is the RecyclerView, laid out at 1080 by 1920 so that its rows
        // exist.
        val entries = MediaTestSupport.rows(modal.findViewById<ViewGroup>(R.id.modal_plugins_list).getChildAt(0) as RecyclerView)
        // Each entry's texts, found depth-first, are joined by a space.
        assertEquals(listOf("Áudio Portuguese", "Legendas Sem legenda"), entries.map { texts(it).joinToString(" ") })

        // Each entry opens its choices.
        val choices = { entry: View ->
            entry.findViewById<View>(R.id.modal_plugin_item_content).performClick()
            val options = modal.findViewById<ViewGroup>(R.id.modal_plugin_detail).findViewById<RecyclerView>(R.id.modal_plugin_options)
            MediaTestSupport.rows(options).map { it.findViewById<TextView>(R.id.option_label).text.toString() }
                .also { modal.findViewById<ViewGroup>(R.id.modal_plugin_detail).removeAllViews() }
        }
        // The choices lambda empties the detail view after reading, so the second entry's options
        // are not mixed with the first's.
        assertEquals(listOf("Portuguese", "English"), choices(entries[0]))
        assertEquals(listOf("Sem legenda", "Portuguese"), choices(entries[1]))

        // A finger on the row of "English", beside the word, chooses it.
        entries[0].findViewById<View>(R.id.modal_plugin_item_content).performClick()
        // Index 1 is English, by the order asserted above.
        val english = MediaTestSupport.rows(modal.findViewById<ViewGroup>(R.id.modal_plugin_detail).findViewById(R.id.modal_plugin_options))[1]
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // The touch falls at 80% of the row's width, off the label, so the row itself must
            // take the tap.
            english.dispatchTouchEvent(MotionEvent.obtain(time, time, action, english.width * 0.8f, english.height / 2f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
        // Choosing English switches the playback's audio to the language "eng".
        assertEquals("eng", player.core!!.activePlayback!!.selectedAudio?.language)
    }

    /**
     * Collects texts depth-first in child order; views that are neither TextView nor ViewGroup
     * give nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun liveVideoTakesATurnOfThePhone() {
        // The phone turned (or the page floating in picture-in-picture) changes the screen: the controls resize.
        play("2001")
        // Passes as long as handling the configuration change on a live video throws nothing.
        player.onConfigurationChanged(player.resources.configuration)
    }

    @Test
    fun doubleTapSeeksTenSecondsEachWay() {
        play("1001")
        val playback = player.core!!.activePlayback!!
        // Starting at 60 leaves room for a 10-second jump both ways.
        playback.seek(60)
        val quickSeek = { x: Float ->
            player.core!!.trigger(io.meltaria.player.base.InternalEvent.DID_DOUBLE_TOUCH_MEDIA_CONTROL.value,
                android.os.Bundle().apply { putInt(InternalEventDataCore.WIDTH.value, 1000); putFloat(InternalEventDataCore.TOUCH_X_AXIS.value, x) })
        }
        // The right half jumps forward, the left half back.
        quickSeek(900f)
        // An x of 900 on a width of 1000 is in the right half: 60 + 10 = 70, with 1.0 of
        // tolerance.
        assertEquals(70.0, playback.position, 1.0)
        // An x of 100 is in the left half: 70 - 10 = 60.
        quickSeek(100f)
        assertEquals(60.0, playback.position, 1.0)
    }

    @Test
    fun mediaSessionSeekBackActionSeeksBack() {
        play("1001")
        val playback = player.core!!.activePlayback as io.meltaria.player.playback.ExoPlayerPlayback
        playback.seek(60)
        // The media session's custom action, as a tap on it reaches the provider.
        val provider = QuickSeekActionProvider(player.core!!).apply { setReady(true) }
        provider.onCustomAction(playback.player, provider.getCustomAction(playback.player)!!.action, null)
        // 60 - 10 = 50.
        assertEquals(50.0, playback.position, 1.0)
    }

    @Test
    fun screenReaderButtonsSeekTenSecondsEachWay() {
        // The phone's screen reader is on: the controls offer a button for each quick seek.
        shadowOf(player.requireContext().getSystemService(AccessibilityManager::class.java))
            .apply { setEnabled(true); setTouchExplorationEnabled(true) }
        // Accessibility is switched on before play, so it holds from the moment the controls are
        // built.
        play("1001")
        val playback = player.core!!.activePlayback!!
        playback.seek(60)
        val forward = player.core!!.plugins.filterIsInstance<ForwardQuickSeekPlugin>().single().buttonView
        val backward = player.core!!.plugins.filterIsInstance<BackwardQuickSeekPlugin>().single().buttonView
        // isShown also needs every ancestor to be visible.
        assertTrue(forward.isShown && backward.isShown)
        forward.performClick()
        assertEquals(70.0, playback.position, 1.0)
        backward.performClick()
        assertEquals(60.0, playback.position, 1.0)
    }

    @Test
    fun liveStreamSendsSimulcastPings() {
        play("2001")
        val pings = mutableListOf<LiveLatencyInfo>()
        player.core!!.activeContainer!!.on(PlayerInternalEvent.SIMULCAST_PING.value) {
            // The !! fails the listener, and so the test, on a ping without latency data.
            pings += it!!.getParcelable<LiveLatencyInfo>(InternalEventData.SIMULCAST_PING_LATENCY_DATA.value)!!
        }
        // One ping a minute while the live stream plays, at the live edge and with no ad stream.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121))
        // 121 s of looper clock covers the ticks at 60 and 120 s, hence two pings.
        assertEquals(2, pings.size)
        // 0 and -1 are the values sent at the live edge with no ad stream.
        assertEquals(0, pings.last().isDvrInUse)
        assertEquals(-1, pings.last().hasDaiPlayed)
    }

    @Test
    fun viewIsCountedOnceTheVideoIsReady() {
        play("1001")
        assertTrue(waitFor { VideoStore.hits[1001] == 1 })
        // Counted with the video's programme, signed.
        assertTrue(server.received("stats.videoplayer.example").any { it.path.startsWith("/hits/1001/501/") })
    }

    @Test
    fun nerdStatsShowTheStreamOnRequest() {
        play("1001", hashMapOf(PlayerOption.ENABLE_NERD_STATS.value to true))
        // The stats are read again every second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The stats are laid out inside the playback's view.
        val view = player.core!!.activePlayback!!.view
        val videoId = view.findViewById<android.widget.TextView>(com.selvoro.video.player.R.id.video_id_value_view)
        assertEquals("1001", videoId.text.toString())
        assertEquals("HLS", view.findViewById<android.widget.TextView>(com.selvoro.video.player.R.id.streaming_type_value_view).text.toString())
        // 1001 is an HLS on-demand stream.
        assertEquals("vod", view.findViewById<android.widget.TextView>(com.selvoro.video.player.R.id.type_value_view).text.toString())
    }

    @Test
    fun adEventsBecomePlayerEvents() {
        play("1001")
        val playback = player.core!!.activePlayback!!
        val heard = mutableListOf<String>()
        for (event in listOf(PlayerEvent.WILL_PLAY_AD, PlayerEvent.DFP_DID_PAUSE_CONTENT, PlayerEvent.DID_SKIP_AD)) {
            // Each listener keeps its own event from the loop, so heard lists the names in the
            // order they fire.
            playback.on(event.value) { heard += event.name }
        }
        // A minimal ad event with no ad and no data; adEventToBundle turns it into the payload the
        // playback hears.
        fun adEvent(type: AdEvent.AdEventType) = object : AdEvent {
            override fun getType() = type
            override fun getAd(): Ad? = null
            override fun getAdData(): Map<String, String> = emptyMap()
        }
        // The ad SDK asks for the content to pause, then the viewer skips the ad.
        playback.trigger(PlayerInternalEvent.DID_RECEIVE_AD_EVENT.value, adEvent(AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED).adEventToBundle())
        playback.trigger(PlayerInternalEvent.DID_RECEIVE_AD_EVENT.value, adEvent(AdEvent.AdEventType.SKIPPED).adEventToBundle())
        // The content-pause request gives WILL_PLAY_AD and then DFP_DID_PAUSE_CONTENT, and the
        // skip gives DID_SKIP_AD.
        assertEquals(listOf("WILL_PLAY_AD", "DFP_DID_PAUSE_CONTENT", "DID_SKIP_AD"), heard)
    }

    @Test
    fun concurrentSessionHeartbeatStopsWithThePlayer() {
        // The token ties the session to account-b; single fails if that account opened more than
        // one.
        play("1001", hashMapOf(PlayerOption.TOKEN.value to "account-b"))
        val session = VideoStore.sessionsByAccount.getValue("account-b").single()
        // Recounts on each call, as the heartbeats arrive.
        val beats = { VideoStore.heartbeats.count { it == session } }
        // One heartbeat at the start, then one every 20 s while it plays.
        assertTrue(waitFor { beats() == 1 })
        // 41 s passes the beats at 20 and 40 s: 1 + 2 = 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41))
        assertTrue(waitFor { beats() == 3 })

        // After destroy, the clock moves a further 60 s.
        player.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        // waitFor returns false after 3 s of real time without a fourth beat, which is what
        // assertFalse expects.
        assertFalse(waitFor(3) { beats() > 3 })
    }

    @Test
    fun sessionOverTheLimitStopsThePlayback() {
        // One open session per account; a second one puts the first over the limit.
        VideoStore.maxSessionsPerAccount = 1
        val errors = mutableListOf<io.meltaria.player.base.ErrorInfo?>()
        // The error listener is added before play, so it hears an error from any point of the
        // playback.
        player.on(io.meltaria.player.base.Event.ERROR.value) { errors += it?.getParcelable(io.meltaria.player.base.Event.ERROR.value) }
        play("1001", hashMapOf(PlayerOption.TOKEN.value to "account-c"))
        // The same account opens a session elsewhere: this one is now over the limit.
        kotlinx.coroutines.runBlocking {
            // runBlocking returns only once the second session request for account-c has finished.
            com.selvoro.video.sdk.service.VideoServiceFactory().create(com.selvoro.video.sdk.service.params.Environment.PRODUCTION, "elsewhere")
                .getVideoInfo(videoId = 1002, token = "account-c")
        }
        // 21 s passes the next 20 s heartbeat, whose answer reports the limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        assertTrue("$errors", waitFor { errors.isNotEmpty() })
        // Exactly one error, with the unified code of the limit.
        assertEquals("simultaneous-access-exceeded", errors.single()!!.unifiedCode)
        // The playback itself ends in the ERROR state.
        assertEquals(io.meltaria.player.components.Playback.State.ERROR, player.core!!.activePlayback!!.state)
    }
}

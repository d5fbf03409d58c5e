/*
 * Drives the podcast player under Robolectric against the stub server. Each test builds an
 * AlroTorPlayer on a plain AppCompatActivity and waits for it to play. It then works the player's
 * buttons, the speed sheet, the foreground service's notification, the share broadcasts, or
 * nothing at all. Finally it checks the player's state, its fragment, saved preferences and
 * analytics hits. Playback time only advances as waitFor moves the main looper's clock. Analytics
 * hits are kept across tests, so each test counts only those after the mark taken in
 * installProviders, and PlayerHolder is released after every test.
 */
package com.selvoro.audiopubplayer

import android.app.Notification
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.control.ExoAudioPlayer
import app.playbackspeed.ui.PlaybackSpeedBottomSheet
import stubserver.parts.AnalyticsStore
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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

/**
 * The DeviceAudioTrack shadow caps the playback head at elapsed clock time times the sample rate.
 * A 40 s episode therefore takes 40 s of looper time to play instead of ending as soon as its
 * frames are written.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceAudioTrack::class])
class PodcastPlayerTest {
    @get:Rule val server = StubServerRule()

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Size of the shared AnalyticsStore hit list when the test started; gaHits drops that many
     * entries so hits from earlier tests never match.
     */
    private var hitsBefore = 0

    @Before
    fun installProviders() {
        hitsBefore = AnalyticsStore.gaHits.size
        // A device creates the manifest's providers at start; Robolectric does it on request.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.selvoro.appsplatform.com.squareup.picasso")
    }

    /**
     * All URLs and titles derive from the episode name, and seconds become milliseconds: 95 gives
     * durationMilliseconds 95000. Titles such as Episódio ep-002 and Programa de teste are what
     * the notification and analytics assertions later expect.
     */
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
        // The timeout runs on the real clock, not the looper's: 20 s gives end = now + 20000 ms
        // however far idleFor has moved the simulated time.
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Each round moves the main looper's clock by 100 ms and runs what falls due, which
            // also advances the shadow track's head. Reaching 1500 ms of position takes about 15
            // rounds. The short real sleep gives the player's own thread time to consume it.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    @After
    fun close() {
        // Releasing the shared holder stops playback so the next test starts with no player;
        // idling afterwards runs whatever the release posted to the main looper.
        PlayerHolder.release(context)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun builtPlayerPlaysTheEpisodeAndShowsItsView() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val events = mutableListOf<String>()
        // Unlike startPlayer, this player sets a theme and auto-play, and is started with play()
        // only after the view is attached, the episode loaded and the view shown.
        val player = AlroTorPlayer.Builder().applicationContext(context).theme(AlroTorTheme.LIGHT).isAutoPlayEnabled(true).build()
        // Records each callback by name so the test can check which fired and which of play and
        // paused came last; onShow and onSeek are not recorded.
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

        // Waiting for 1500 ms of position lets the periodic time callback fire before the recorded
        // events are checked.
        waitFor { player.isPlaying() && player.getCurrentTimeMilliseconds() >= 1500 }
        assertTrue(events.containsAll(listOf("created", "shown", "ready", "play", "time")))
        val fragment = activity.supportFragmentManager.findFragmentByTag(AlroTorPlayerFragment.FRAGMENT_TAG)
        assertNotNull(fragment)
        assertTrue(player.isVisible())

        player.pause()
        waitFor { !player.isPlaying() }
        // Looks only at the latest play or paused event, so time events arriving after the pause
        // do not matter.
        assertEquals("paused", events.last { it == "paused" || it == "play" })
    }

    /**
     * Attaches a default-built player to a fresh activity, or to the one given so a test can later
     * recreate it. It loads the episode without calling play() and returns once the player reports
     * playing and the play/pause button is enabled.
     */
    private fun startPlayer(episode: String, seconds: Int, activity: AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()): Pair<AppCompatActivity, AlroTorPlayer> {
        val player = AlroTorPlayer.Builder().applicationContext(context).build()
        player.recreateView(activity)
        player.createPlayer(metadata(episode, seconds))
        waitFor { player.isPlaying() && activity.findViewById<View>(R.id.btn_play_pause)?.isEnabled == true }
        return activity to player
    }

    /** Hits this test sent (the collector keeps every test's hits). */
    private fun gaHits(action: String) = AnalyticsStore.gaHits.drop(hitsBefore).filter { it["ea"] == action && it["cd82"]?.startsWith("Episódio") == true }

    @Test
    fun playerControlsPauseSkipAndClose() {
        val (activity, player) = startPlayer("ep-002", 95)
        // Pausing first keeps the position fixed, so each skip can be checked against before with
        // a margin. If paused at 2300 ms, forward must reach 11300 and back must fall under 3300.
        activity.findViewById<View>(R.id.btn_play_pause).performClick()
        waitFor { !player.isPlaying() }
        val before = player.getCurrentTimeMilliseconds()
        activity.findViewById<View>(R.id.btn_skip_forward_10_seconds).performClick()
        waitFor { player.getCurrentTimeMilliseconds() >= before + 9_000 }
        activity.findViewById<View>(R.id.btn_skip_back_10_seconds).performClick()
        waitFor { player.getCurrentTimeMilliseconds() < before + 1_000 }
        // Resumes from the minimized bar's button, then waits for the next and back hits the two
        // skips should have produced.
        activity.findViewById<View>(R.id.btn_play_pause_minimized).performClick()
        waitFor { player.isPlaying() }
        waitFor { gaHits("next").isNotEmpty() && gaHits("back").isNotEmpty() }

        activity.findViewById<View>(R.id.btn_close_minimized).performClick()
        // Closing from the minimized bar must clear the holder's metadata, remove the player
        // fragment and stop playback once the posted work has run.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(PlayerHolder.metadata)
        assertNull(activity.supportFragmentManager.findFragmentByTag(AlroTorPlayerFragment.FRAGMENT_TAG))
        assertFalse(player.isPlaying())
    }

    @Test
    fun closedPlayerStopsReadingItsPosition() {
        startPlayer("ep-001", 40)
        PlayerHolder.release(context)
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(3, TimeUnit.SECONDS)
        // While playing, the position is read once a second; other tasks may come later.
        val next = looper.nextScheduledTaskTime.toMillis()
        assertTrue(next == 0L || next > android.os.SystemClock.uptimeMillis() + 1000)
    }

    @Test
    fun chosenSpeedIsAppliedAndKept() {
        val (activity, player) = startPlayer("ep-002", 95)
        activity.findViewById<View>(R.id.txt_playback_speed).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<PlaybackSpeedBottomSheet>().single()
        val rows = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_view_playback_speeds)
        // A RecyclerView creates its rows only during layout, and nothing lays out the sheet here.
        // Measuring and laying it out at 1000 by 1000 px makes the rows exist so the 1.5x row can
        // be found.
        rows.measure(0, 0); rows.layout(0, 0, 1000, 1000)
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.txt_playback_speed_item).text == "1.5x" }
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Reads the speed off the ExoPlayer inside the holder's playback control; the choice must
        // also be saved in preferences as ONE_POINT_FIVE and shown on the speed label.
        val exo = (PlayerHolder.playbackControl!!.playbackControl as ExoAudioPlayer).player
        assertEquals(1.5f, exo.playbackParameters.speed)
        val prefs = context.getSharedPreferences("AUDIO_PLAYER_FILE_PREFERENCES", Context.MODE_PRIVATE)
        assertEquals("ONE_POINT_FIVE", prefs.getString("PLAYBACK_SPEED_SELECTED", null))
        assertEquals("1.5x", activity.findViewById<TextView>(R.id.txt_playback_speed).text.toString())
        waitFor { gaHits("speed-1.5x").isNotEmpty() }

        // A new episode starts at the kept speed.
        player.createPlayer(metadata("ep-001", 40))
        waitFor { player.isPlaying() }
        // Loading the next episode must restore 1.5 from preferences; the speed is polled because
        // it may be applied after playback has started.
        waitFor { (PlayerHolder.playbackControl!!.playbackControl as ExoAudioPlayer).player.playbackParameters.speed == 1.5f }
        // Clears the saved speed so later tests start at the default.
        prefs.edit().clear().commit()
    }

    @Test
    fun speedSheetComesBackAfterRotation() {
        // The controller is kept so recreate() can rebuild the activity as a rotation does. The
        // sheet must then come back from the fragment manager with all 5 speed rows.
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        startPlayer("ep-001", 40, screen.get())
        screen.get().findViewById<View>(R.id.txt_playback_speed).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        screen.recreate()
        val sheet = screen.get().supportFragmentManager.fragments.filterIsInstance<PlaybackSpeedBottomSheet>().single()
        assertEquals(5, sheet.requireView().findViewById<RecyclerView>(R.id.recycler_view_playback_speeds).adapter!!.itemCount)
    }

    @Test
    fun notificationShowsTheEpisodeAndItsActionsDriveThePlayer() {
        val (activity, player) = startPlayer("ep-002", 95)
        // Robolectric records the service start instead of running it, so the service is built by
        // hand from the recorded intent, which must carry the episode title.
        val started = shadowOf(context).nextStartedService
        assertEquals("Episódio ep-002", started.getStringExtra("episode_title"))
        @Suppress("UNCHECKED_CAST")
        val serviceClass = Class.forName("com.selvoro.audiopubplayer.service.AlroTorPlayerService") as Class<Service>
        // create() and startCommand run the service's start path, which posts the foreground
        // notification read below.
        val service = Robolectric.buildService(serviceClass, started).create().startCommand(0, 1).get()
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("Episódio ep-002", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Programa de teste", notification.extras.getString(Notification.EXTRA_TEXT))
        // Judged by their effects below, action 2 moves the position forward by at least 9 s and
        // action 1 pauses.
        assertEquals(3, notification.actions.size)

        val before = player.getCurrentTimeMilliseconds()
        notification.actions[2].actionIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        // the seek is done once it plays on (until then it reports buffering: the wait below would pass before the pause)
        waitFor { player.getCurrentTimeMilliseconds() >= before + 9_000 && player.isPlaying() }
        notification.actions[1].actionIntent.send()
        waitFor { !player.isPlaying() }
        // After the pause the notification must no longer carry FLAG_ONGOING_EVENT.
        assertFalse(shadowOf(service).lastForegroundNotification.flags and Notification.FLAG_ONGOING_EVENT != 0)
    }

    @Test
    fun shareOpensTheChooserAndTracksTheChosenApp() {
        val (activity, _) = startPlayer("ep-001", 40)
        activity.findViewById<View>(R.id.btn_share).performClick()
        // The share button must start a chooser whose wrapped intent carries the episode's
        // shareURL as its text.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://podcasts.example/ep-001", shared.getStringExtra(Intent.EXTRA_TEXT))

        // Sends the broadcast a pick in the chooser would fire, naming the chosen component; the
        // receiver must turn that package into the share hit awaited below.
        context.sendBroadcast(Intent("com.selvoro.audiopubplayer.SHARE_ACTION")
            .putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("com.whatsapp", "com.whatsapp.ContactPicker")))
        waitFor { gaHits("share-whatsapp").isNotEmpty() }
        // The receiver reports one choice only.
        context.sendBroadcast(Intent("com.selvoro.audiopubplayer.SHARE_ACTION"))
        // An absent hit cannot be waited for, so the test runs the looper and sleeps 200 ms. It
        // then expects no share-outros hit from the broadcast that names no component.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(200)
        assertTrue(gaHits("share-outros").isEmpty())
    }

    @Test
    fun aChoiceAfterAClosedChooserIsReportedOnce() {
        val (activity, _) = startPlayer("ep-001", 40)
        val share = activity.findViewById<View>(R.id.btn_share)
        share.performClick() // closed with no choice
        share.performClick()
        context.sendBroadcast(Intent("com.selvoro.audiopubplayer.SHARE_ACTION")
            .putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("com.whatsapp", "com.whatsapp.ContactPicker")))
        waitFor { gaHits("share-whatsapp").isNotEmpty() }
        // A later click must not report the earlier choice again; after 500 ms there is still
        // exactly one hit.
        share.performClick()
        Thread.sleep(500)
        assertEquals(1, gaHits("share-whatsapp").size)
    }

    @Test
    fun listeningProgressReachesTheCollector() {
        startPlayer("ep-001", 40)
        // Allows 30 s of real time, since the audio_bucket hit with cm172 of 1 only comes after
        // enough of the 40 s episode has played on the looper clock.
        waitFor(seconds = 30) { gaHits("audio_bucket").any { it["cm172"] == "1" } }
        // Exactly one start hit must be sent for the episode, with cm81 of 1 and the tracking id.
        val start = gaHits("start").single()
        assertEquals("1", start["cm81"])
        assertEquals("UA-000000000-1", start["tid"])
        val bucket10 = gaHits("audio_bucket").single { it["cm171"] == "1" }
        assertEquals("0", bucket10["cm80"])
        // The label joins fields with pipes: productName Teste, two fixed parts, then programTitle
        // and episodeTitle from the metadata.
        assertEquals("Teste|App Soundwave|Podcast|Programa de teste|Episódio ep-001", bucket10["el"])
    }
}

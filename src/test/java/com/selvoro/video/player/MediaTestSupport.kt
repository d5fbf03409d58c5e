package com.selvoro.video.player

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.selvoro.video.player.base.PlayerMimeType
import io.meltaria.player.plugin.Loader
import io.meltaria.player.playback.ExoPlayerPlayback
import java.time.Duration
import org.junit.rules.ExternalResource
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import tv.com.selvoro.chromecastdeviceservice.GoogleDeviceServiceConfig
import standin.cast.CastDeviceStandIn
import tv.com.selvoro.globocastsdk.R
import tv.com.selvoro.globocastsdk.api.Globocast
import stubserver.StubServerRule
import stubserver.parts.VideoStore

/** Steps the video player and cast tests share. */
object MediaTestSupport {
    /** A step of the looper's clock for work the cast device stand-in posts with a delay. */
    val STEP: Duration = Duration.ofMillis(50)

    /**
     * Runs the main looper until [condition] holds, for at most [seconds] of real time (other threads and the
     * stand-in server go on meanwhile). With a [step], the looper's clock moves on by it each round.
     */
    fun waitFor(seconds: Long = 60, step: Duration = Duration.ZERO, condition: () -> Boolean): Boolean {
        val deadline = System.nanoTime() + Duration.ofSeconds(seconds).toNanos()
        val looper = shadowOf(Looper.getMainLooper())
        while (true) {
            if (step.isZero) looper.idle() else looper.idleFor(step)
            if (condition()) return true
            if (System.nanoTime() > deadline) return false
            Thread.sleep(10)
        }
    }

    /** Adds [player] to a new screen, after the core's one-time set-up, as the app's screens do. */
    fun <T : io.meltaria.player.Player> show(player: T, before: (FragmentActivity) -> Unit = {}): T {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        before(activity)
        io.meltaria.player.Player.initialize(activity)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, player).commitNow()
        return player
    }

    /**
     * The app's Player on a new screen ([before] runs on the screen first), within the stand-in server
     * ([server]), with the process-wide Loader emptied so that only what configure registers is there
     * and the stand-in video service's sessions reset; after the test the player is destroyed and the
     * Loader put back.
     */
    class PlayerRule(private val before: (FragmentActivity) -> Unit = {}) : ExternalResource() {
        val server = StubServerRule()
        lateinit var player: Player
            private set
        private lateinit var restoreLoader: () -> Unit

        override fun apply(base: Statement, description: Description): Statement =
            server.apply(super.apply(base, description), description)

        override fun before() {
            restoreLoader = emptyLoader()
            VideoStore.reset()
            player = show(Player(), before)
        }

        override fun after() {
            player.destroy()
            restoreLoader()
        }

        /**
         * Plays video [videoId] of the stand-in video service with [options], until it plays: the playback and
         * the ExoPlayer behind it, which those who attach to it (Youbora's adapter, the media session) hear.
         * The ExoPlayer turns ready on a thread of its own by the looper's clock, which a plain waitFor leaves
         * still; so the clock moves on by steps until it plays (a phone's clock runs meanwhile).
         */
        fun play(videoId: String, options: HashMap<String, Any> = hashMapOf()) {
            player.configure(io.meltaria.player.base.Options(videoId, PlayerMimeType.VIDEO_ID.value, options))
            org.junit.Assert.assertTrue(waitFor { player.state == io.meltaria.player.Player.State.PLAYING })
            val exoPlayer = (player.core?.activePlayback as? ExoPlayerPlayback)?.player ?: return
            org.junit.Assert.assertTrue(exoPlayer.isPlaying || waitFor(step = STEP) { exoPlayer.isPlaying })
        }
    }

    /** Empties the process-wide Loader, so that only what the code registers is there; the result puts it back. */
    fun emptyLoader(): () -> Unit {
        val maps = listOf("plugins", "internalAudioPlugins", "playbacks").map { name ->
            @Suppress("UNCHECKED_CAST")
            Loader::class.java.getDeclaredField(name).apply { isAccessible = true }.get(Loader) as LinkedHashMap<Any?, Any?>
        }
        val saved = maps.map { LinkedHashMap(it) }
        maps.forEach { it.clear() }
        return { maps.zip(saved).forEach { (map, copy) -> map.clear(); map.putAll(copy) } }
    }

    /**
     * A screen with the cast SDK configured as the video page configures it (VideoContentFragment.configureGloboCast),
     * on a network whose receivers the test adds (CastDeviceStandIn.add).
     */
    fun castHost(): AppCompatActivity {
        CastDeviceStandIn.reset(ApplicationProvider.getApplicationContext())
        // a phone has been up for a while (the routers hold a display for a second after boot)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        Globocast.configure(listOf(GoogleDeviceServiceConfig("A1B2C3D4")), activity)
        return activity
    }

    /** The rows [list] shows on a phone's screen. */
    fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun deviceRows(activity: AppCompatActivity): List<View> {
        val sheet = activity.supportFragmentManager.findFragmentByTag("DeviceListFragment") as DialogFragment?
        val list = sheet?.view?.findViewById<RecyclerView>(R.id.device_list_recycler_view) ?: return emptyList()
        return rows(list)
    }

    /** The names the device list shows. */
    fun deviceNames(activity: AppCompatActivity): List<String> =
        deviceRows(activity).mapNotNull { it.findViewById<TextView>(R.id.device_name_textview)?.text?.toString() }

    /** Opens the device list, as the video page's cast button does (VideoContentFragment.turnOnCast), and taps [name]. */
    fun pickDevice(activity: AppCompatActivity, name: String) {
        Globocast.instance!!.view.showDeviceList(activity)
        check(waitFor(step = STEP) { name in deviceNames(activity) }) { "$name not listed: ${deviceNames(activity)}" }
        deviceRows(activity).first { it.findViewById<TextView>(R.id.device_name_textview)?.text == name }.performClick()
    }

    /** Ends the cast session a test leaves open. */
    fun endCasting() {
        Globocast.instance?.connector?.disconnect()
        waitFor(step = STEP) { CastDeviceStandIn.connected == null && Globocast.instance?.connector?.isConnected != true }
    }
}

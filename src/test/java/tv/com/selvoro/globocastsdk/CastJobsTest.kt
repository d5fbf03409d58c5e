package tv.com.selvoro.globocastsdk

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.MediaTrack
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Rule
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServerRule
import stubserver.parts.CastActivationHandler
import tv.com.selvoro.globocastsdk.api.auth.GlobocastAuthProvider
import tv.com.selvoro.globocastsdk.core.Sdk
import tv.com.selvoro.globocastsdk.core.deviceService.DeviceAuthenticationListener
import tv.com.selvoro.globocastsdk.core.deviceService.DeviceService
import tv.com.selvoro.globocastsdk.core.models.DeviceAuthenticationInfo
import tv.com.selvoro.globocastsdk.view.castControls.background.BackgroundPlaybackService
import tv.com.selvoro.globocastsdk.view.castControls.background.PlaybackActionType
import tv.com.selvoro.globocastsdk.view.castControls.background.PlaybackControlsBroadcast
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.com.selvoro.chromecastdeviceservice.GoogleDeviceServiceConfig
import tv.com.selvoro.globocastsdk.api.Globocast
import tv.com.selvoro.globocastsdk.api.connector.GlobocastConnectionListener
import tv.com.selvoro.globocastsdk.api.models.GlobocastError
import tv.com.selvoro.globocastsdk.api.models.LanguageSettings
import tv.com.selvoro.globocastsdk.api.models.Media
import tv.com.selvoro.globocastsdk.api.models.PlaybackInfo
import tv.com.selvoro.globocastsdk.api.playback.GlobocastMediaListener
import tv.com.selvoro.globocastsdk.core.deviceService.Device
import tv.com.selvoro.globocastsdk.view.castControls.expanded.ExpandedCastControlsActivity
import tv.com.selvoro.globocastsdk.view.castControls.mini.MiniCastControlsFragment
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CastDeviceStandIn.PlayServices::class, CastDeviceStandIn.Context::class,
    CastDeviceStandIn.Sessions::class,
    CastDeviceStandIn.Device::class])
class CastJobsTest {
    @get:Rule val server = StubServerRule()
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        CastDeviceStandIn.reset(ApplicationProvider.getApplicationContext())
        // a phone has been up for a while (the routers hold a display for a second after boot)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // as the video page configures it (VideoContentFragment.configureGloboCast)
        Globocast.configure(listOf(GoogleDeviceServiceConfig("A1B2C3D4")), activity)
    }

    @After
    fun tearDown() {
        Globocast.instance?.connector?.disconnect()
        settle()
    }

    private fun settle(millis: Long = 1000) {
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis / 10))
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The controllers refresh from the device once a second (a timer on its own thread). */
    private fun tick() {
        repeat(12) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun deviceList(): DialogFragment =
        activity.supportFragmentManager.findFragmentByTag("DeviceListFragment") as DialogFragment

    private fun listedNames(fragment: DialogFragment): List<String> {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.device_list_recycler_view)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).mapNotNull {
            list.getChildAt(it).findViewById<TextView>(R.id.device_name_textview)?.text?.toString()
        }
    }

    private val states = mutableListOf<PlaybackInfo.State>()
    private val languages = mutableListOf<LanguageSettings>()
    private var ended = 0

    private val news = Media("4452349", "Jornal da Noite", "Edição de hoje", "https://images.example/4452349.jpg",
        "token-4452349", 0L, 600_000L, null)

    /** As the video page joins the SDK: it casts its video once a device connects and follows the media. */
    private val page = object : GlobocastConnectionListener, GlobocastMediaListener {
        var media = news
        override fun onGlobocastConnect(device: Device) = Globocast.instance!!.playback.cast(media)
        override fun onGlobocastDisconnect(lastPlaybackInfo: PlaybackInfo?) {}
        override fun onGlobocastConnectionFailed(error: GlobocastError) {}
        override fun onGlobocastMediaStateUpdate(state: PlaybackInfo.State) { states += state }
        override fun onGlobocastEndPlayingMedia(lastPlaybackInfo: PlaybackInfo?) { ended++ }
        override fun onGlobocastChangeLanguageSettings(languageSettings: LanguageSettings) { languages += languageSettings }
    }

    private fun connectTo(name: String) {
        Globocast.instance!!.connector.addConnectionListener(page)
        Globocast.instance!!.playback.addMediaListener(page)
        Globocast.instance!!.view.showDeviceList(activity)
        settle()
        val list = deviceList().requireView().findViewById<RecyclerView>(R.id.device_list_recycler_view)!!
        listedNames(deviceList())
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.device_name_textview).text == name }.performClick()
        settle(2000)
    }

    @Test
    fun castsTheVideoOnTheChosenDeviceAndTheMiniAndExpandedControllersActOnIt() {
        val (_, quarto) = CastDeviceStandIn.add("Sala", "Quarto")
        Globocast.instance!!.view.configureCastControls(activity, FrameLayout(activity))
        connectTo("Quarto")

        assertEquals("Quarto", Globocast.instance!!.connector.connectedDevice?.name)
        assertEquals("4452349", quarto.media?.contentId)
        assertEquals(com.google.android.gms.cast.MediaStatus.PLAYER_STATE_PLAYING, quarto.state)
        assertTrue(states.toString(), PlaybackInfo.State.PLAYING in states)

        val mini = activity.supportFragmentManager.fragments.filterIsInstance<MiniCastControlsFragment>().single()
        settle()
        assertEquals("Jornal da Noite", mini.requireView().findViewById<TextView>(R.id.media_name_textview).text.toString())

        Globocast.instance!!.view.showExpandedController(activity)
        val expanded = Robolectric.buildActivity(ExpandedCastControlsActivity::class.java,
            shadowOf(activity).nextStartedActivity).setup().get()
        settle()
        assertEquals("Jornal da Noite", expanded.findViewById<TextView>(R.id.media_name_textview).text.toString())

        val before = quarto.position
        expanded.findViewById<View>(R.id.forward_playback_button).performClick()
        settle(100)
        assertTrue("${quarto.position} after $before", quarto.position >= before + 10_000)

        tick()
        expanded.findViewById<View>(R.id.play_pause_playback_button).performClick()
        settle()
        assertEquals(com.google.android.gms.cast.MediaStatus.PLAYER_STATE_PAUSED, quarto.state)
        assertEquals(PlaybackInfo.State.PAUSED, states.last())

        // the media ends on the device at its duration
        expanded.findViewById<View>(R.id.play_pause_playback_button).performClick()
        settle()
        assertEquals(com.google.android.gms.cast.MediaStatus.PLAYER_STATE_PLAYING, quarto.state)
        settle(700_000)
        assertEquals(1, ended)
    }

    @Test
    fun setUpShowsTheCastButtonAndTheDeviceListListsTheReceiversFound() {
        CastDeviceStandIn.add("Sala", "Quarto")
        val toolbar = FrameLayout(activity)
        Globocast.instance!!.view.configureCastControls(activity, toolbar)
        val button = toolbar.findViewWithTag<ImageButton>(3552)
        assertNotNull(button)
        assertEquals(View.VISIBLE, button.visibility)

        // as the video page's cast button does (VideoContentFragment.turnOnCast)
        Globocast.instance!!.view.showDeviceList(activity)
        settle()

        assertEquals("A1B2C3D4", CastDeviceStandIn.receiverApplicationId)
        assertEquals(listOf("Sala", "Quarto"), listedNames(deviceList()))
    }

    private fun openExpanded(): ExpandedCastControlsActivity {
        Globocast.instance!!.view.showExpandedController(activity)
        return Robolectric.buildActivity(ExpandedCastControlsActivity::class.java,
            shadowOf(activity).nextStartedActivity).setup().get().also { settle() }
    }

    @Test
    fun languageSettingsPickTheAudioTrackOnTheDevice() {
        val (sala) = CastDeviceStandIn.add("Sala")
        sala.tracks["4452349"] = listOf(
            MediaTrack.Builder(1, MediaTrack.TYPE_AUDIO).setLanguage("pt").setName("Português").build(),
            MediaTrack.Builder(2, MediaTrack.TYPE_AUDIO).setLanguage("en").setName("English").build(),
            MediaTrack.Builder(3, MediaTrack.TYPE_TEXT).setLanguage("pt").setContentType("text/vtt").build())
        connectTo("Sala")
        tick()
        assertArrayEquals(longArrayOf(1), sala.activeTrackIds)

        val expanded = openExpanded()
        expanded.findViewById<View>(R.id.language_button).performClick()
        settle()
        val sheet = expanded.supportFragmentManager.findFragmentByTag("LanguageSettingsFragment") as DialogFragment
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.language_list_recycler_view)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        val english = Locale("en").getDisplayLanguage(Locale("pt", "BR"))
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.language_title_textview)?.text?.toString().equals(english, ignoreCase = true) }
            .performClick()
        settle()

        assertArrayEquals(longArrayOf(2), sala.activeTrackIds)
    }

    @Test
    fun backgroundServicePostsTheCastNotificationAndItsActionsReachThePlayback() {
        val (sala) = CastDeviceStandIn.add("Sala")
        val app = ApplicationProvider.getApplicationContext<Application>()
        Globocast.instance!!.view.configureCastControls(activity, FrameLayout(activity))
        connectTo("Sala")
        assertEquals(MediaStatus.PLAYER_STATE_PLAYING, sala.state)

        // the mini controller starts the service; the system then creates it
        val start = shadowOf(app).nextStartedService
        assertEquals(BackgroundPlaybackService::class.java.name, start.component?.className)
        val service = Robolectric.buildService(BackgroundPlaybackService::class.java, start).create().get()
        tick()
        service.onStartCommand(start, 0, 2)
        val notification = shadowOf(service).lastForegroundNotification
        assertNotNull(notification)

        // the notification's play/pause button, as the system hands its broadcast to the app's receiver
        val playPause = Intent(app, PlaybackControlsBroadcast::class.java)
            .setAction(app.getString(R.string.playback_controls_broadcast_action) + "." + PlaybackActionType.PLAY_PAUSE.name)
            .putExtra(PlaybackActionType.KEY, PlaybackActionType.PLAY_PAUSE.ordinal)
        PlaybackControlsBroadcast().onReceive(app, playPause)
        settle()
        assertEquals(MediaStatus.PLAYER_STATE_PAUSED, sala.state)
    }

    @Test
    fun remoteLoginAsksToActivateTheTvAndPostsItsCodeWithTheUsersSession() {
        Globocast.instance!!.view.configureCastControls(activity, FrameLayout(activity))
        Globocast.instance!!.auth.configureAuthProvider(object : GlobocastAuthProvider {
            override fun onRequestGlbId(serviceId: String, responder: GlobocastAuthProvider.Responder) =
                responder.onProvideGlbId("glb-session-77")
        })
        // a TV whose device service activates the product with a code it shows on screen
        val tv = object : DeviceService.Authenticator {
            override var listener: DeviceAuthenticationListener? = null
            override fun requestDeviceAuthenticationCode() {
                listener?.onProvideAuthenticationCode(this, "K7Q2ZP")
            }
        }
        // as Sdk.beginSession joins a connected service's authenticator
        Sdk.deviceAuthenticator.configureConnection(tv)
        try {
            tv.listener!!.onRequestAuthentication(DeviceAuthenticationInfo("TV da Sala", "Globoplay", "6801"), tv)
            settle()
            val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
            assertTrue(dialog.isShowing)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

            var waited = 0
            while (CastActivationHandler.activations["6801"].isNullOrEmpty() && waited < 50) {
                Thread.sleep(100); waited++
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertEquals(listOf("K7Q2ZP" to "glb-session-77"), CastActivationHandler.activations["6801"])
        } finally {
            Sdk.deviceAuthenticator.clearConnectionConfiguration()
        }
    }
}

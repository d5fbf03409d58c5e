/*
 * Drives the cast SDK through Globocast.instance against CastDeviceStandIn receivers and the
 * StubServerRule server. It covers picking a device from the list, casting a media, and acting on
 * it through the mini and expanded controllers, the background service's notification, language
 * settings and TV activation. The page object joins the connector and the playback the way the
 * video page does: it casts once a device connects, records every media state and counts media
 * ends. Assertions can therefore compare the SDK's callbacks with the receiver's own state.
 * Device, controllers and service all answer asynchronously, so every check polls with
 * MediaTestSupport.waitFor.
 */
package tv.com.selvoro.globocastsdk

import standin.cast.CastDeviceStandIn
import android.os.SystemClock
import android.view.MotionEvent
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
import org.junit.Assert.assertArrayEquals
import org.junit.Rule
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServerRule
import stubserver.parts.CastActivationHandler
import tv.com.selvoro.globocastsdk.api.auth.GlobocastAuthProvider
import tv.com.selvoro.globocastsdk.core.Sdk
import tv.com.selvoro.globocastsdk.view.castControls.background.BackgroundPlaybackService
import tv.com.selvoro.globocastsdk.view.castControls.background.PlaybackActionType
import tv.com.selvoro.globocastsdk.view.castControls.background.PlaybackControlsBroadcast
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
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
import com.selvoro.video.player.MediaTestSupport
import com.selvoro.video.player.MediaTestSupport.STEP
import com.selvoro.video.player.MediaTestSupport.waitFor

class CastJobsTest : CastTestSupport() {
    @get:Rule val server = StubServerRule()

    /**
     * Media states from onGlobocastMediaStateUpdate, in arrival order; tests look for PLAYING in
     * it or check its last entry.
     */
    private val states = mutableListOf<PlaybackInfo.State>()
    /**
     * Counts onGlobocastEndPlayingMedia calls, so a test can assert that the media ended exactly
     * once.
     */
    private var ended = 0

    /**
     * Its id, 4452349, is the value the receiver's media contentId is compared with and the key
     * the receiver's tracks map uses.
     */
    private val news = Media("4452349", "Jornal da Noite", "Edição de hoje", "https://images.example/4452349.jpg",
        "token-4452349", 0L, 600_000L, null)

    /** As the video page joins the SDK: it casts its video once a device connects and follows the media. */
    private val page = object : GlobocastConnectionListener, GlobocastMediaListener {
        // Casting starts inside the connect callback, so a test only has to pick a device to get
        // the media playing.
        override fun onGlobocastConnect(device: Device) = Globocast.instance!!.playback.cast(news)
        override fun onGlobocastDisconnect(lastPlaybackInfo: PlaybackInfo?) {}
        override fun onGlobocastConnectionFailed(error: GlobocastError) {}
        override fun onGlobocastMediaStateUpdate(state: PlaybackInfo.State) { states += state }
        override fun onGlobocastEndPlayingMedia(lastPlaybackInfo: PlaybackInfo?) { ended++ }
        override fun onGlobocastChangeLanguageSettings(languageSettings: LanguageSettings) {}
    }

    /** Connects to [receiver] from the device list; the page then casts its video, which plays. */
    private fun castOn(receiver: CastDeviceStandIn.Receiver) {
        // Both listeners are added before the device is picked, so neither the connect callback
        // nor the first media states are missed.
        Globocast.instance!!.connector.addConnectionListener(page)
        Globocast.instance!!.playback.addMediaListener(page)
        MediaTestSupport.pickDevice(activity, receiver.name)
        // Waits until the receiver itself reports playing, then checks that the connector is
        // connected to that same receiver.
        assertTrue(waitFor(step = STEP) { receiver.state == MediaStatus.PLAYER_STATE_PLAYING })
        assertEquals(receiver.name, Globocast.instance!!.connector.connectedDevice?.name)
    }

    private fun openExpanded(): ExpandedCastControlsActivity {
        // The SDK asks activity to start the expanded controller, and Robolectric only records
        // that intent. The intent is taken from the shadow so the activity can be built and set up
        // here, giving the test a handle on it.
        Globocast.instance!!.view.showExpandedController(activity)
        return Robolectric.buildActivity(ExpandedCastControlsActivity::class.java,
            shadowOf(activity).nextStartedActivity).setup().get()
    }

    /**
     * A null view, or text that differs, gives false, so waitFor keeps polling.
     */
    private fun shows(view: View?, text: String) = (view as TextView?)?.text?.toString() == text

    /** The controller shows [icon] on its play/pause button once it knows the device's state. */
    private fun showsIcon(expanded: ExpandedCastControlsActivity, icon: Int): Boolean {
        // createdFromResId tells which drawable resource the button shows. A hidden button means
        // the state is not known yet, so both visibility and icon must match.
        val button = expanded.findViewById<ImageButton>(R.id.play_pause_playback_button)
        return button.visibility == View.VISIBLE && button.drawable?.let { shadowOf(it).createdFromResId } == icon
    }

    @Test
    fun castsTheVideoOnTheChosenDeviceAndTheMiniAndExpandedControllersActOnIt() {
        // The second of the two receivers is used, so the device picked by its name, not simply
        // the first row, is the one that must play.
        val (_, quarto) = CastDeviceStandIn.add("Sala", "Quarto")
        Globocast.instance!!.view.configureCastControls(activity, FrameLayout(activity))
        castOn(quarto)
        assertEquals("4452349", quarto.media?.contentId)
        assertTrue(states.toString(), waitFor { PlaybackInfo.State.PLAYING in states })

        assertTrue(waitFor {
            val mini = activity.supportFragmentManager.fragments.filterIsInstance<MiniCastControlsFragment>().singleOrNull()
            shows(mini?.view?.findViewById(R.id.media_name_textview), "Jornal da Noite")
        })
        val expanded = openExpanded()
        assertTrue(waitFor { shows(expanded.findViewById(R.id.media_name_textview), "Jornal da Noite") })

        // Forward must move the receiver by at least 10,000 ms; if it does not, the message shows
        // both positions.
        val before = quarto.position
        expanded.findViewById<View>(R.id.forward_playback_button).performClick()
        assertTrue("${quarto.position} after $before", waitFor { quarto.position >= before + 10_000 })

        // Pause is clicked only once the button shows the pause icon, that is, once the controller
        // knows the device is playing.
        assertTrue(waitFor { showsIcon(expanded, R.drawable.ic_icon_pause) })
        expanded.findViewById<View>(R.id.play_pause_playback_button).performClick()
        assertTrue(waitFor { quarto.state == MediaStatus.PLAYER_STATE_PAUSED && states.last() == PlaybackInfo.State.PAUSED })

        // the media ends on the device at its duration
        assertTrue(waitFor { showsIcon(expanded, R.drawable.ic_icon_play) })
        // Resumed from pause, the media plays on to its end on the receiver.
        expanded.findViewById<View>(R.id.play_pause_playback_button).performClick()
        assertTrue(waitFor { quarto.state == MediaStatus.PLAYER_STATE_PLAYING })
        // Polls in ten-second steps instead of the default. Exactly one end must then have been
        // reported, not one per poll.
        assertTrue(waitFor(step = Duration.ofSeconds(10)) { ended > 0 })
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
        // Waits until both receivers are listed; the list's content is checked by the asserts
        // below.
        waitFor(step = STEP) { MediaTestSupport.deviceNames(activity).size == 2 }

        // The device list searched with the receiver application id configured for the SDK.
        assertEquals("A1B2C3D4", CastDeviceStandIn.receiverApplicationId)
        // Both receivers appear, in the order they were added.
        assertEquals(listOf("Sala", "Quarto"), MediaTestSupport.deviceNames(activity))
    }

    /** Runs [block] and returns what it threw on the main thread outside it, where a phone ends the app. */
    private fun crashesOf(block: () -> Unit): List<Throwable> {
        // Collects every exception that reaches this thread's uncaught handler while block runs,
        // rather than letting it go to the default handling.
        val crashes = mutableListOf<Throwable>()
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            block()
        } finally {
            // The handler is removed in finally, so later tests get the default behaviour back
            // even if block throws.
            Thread.currentThread().uncaughtExceptionHandler = null
        }
        return crashes
    }

    @Test
    fun theDeviceListOpenedBeforeItsScreenShowsListsTheReceiversOnceShown() {
        CastDeviceStandIn.add("Sala", "Quarto")
        // a screen that opens the list while it is created: the receivers are found before the list has a view
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).create()
        val crashes = crashesOf {
            Globocast.instance!!.view.showDeviceList(screen.get())
            // Two seconds of polling on a condition that never holds just lets discovery run; the
            // result is ignored.
            waitFor(seconds = 2, step = STEP) { false }
            // Only now does the screen become visible, and the list must then show both receivers
            // found earlier.
            screen.start().resume().visible()
            waitFor(step = STEP) { MediaTestSupport.deviceNames(screen.get()).size == 2 }
        }
        // Comparing with an empty list puts any caught exception into the failure message.
        assertEquals(emptyList<Throwable>(), crashes)
        assertEquals(listOf("Sala", "Quarto"), MediaTestSupport.deviceNames(screen.get()))
        // This screen was built here rather than taken from the shared activity, so it is torn
        // down here.
        screen.pause().stop().destroy()
    }

    @Test
    fun theDeviceListClosedAtOnceEndsAndOpensAgain() {
        CastDeviceStandIn.add("Sala")
        val crashes = crashesOf {
            Globocast.instance!!.view.showDeviceList(activity)
            // Runs the pending show transaction now, so the dialog fragment exists and can be
            // found by its tag.
            activity.supportFragmentManager.executePendingTransactions()
            // closed before anything the list posted has run
            (activity.supportFragmentManager.findFragmentByTag("DeviceListFragment") as DialogFragment).dismissNow()
            // Lets whatever the list posted run after the list is gone; any crash lands in
            // crashes.
            waitFor(seconds = 2, step = STEP) { false }
        }
        assertEquals(emptyList<Throwable>(), crashes)
        // The list opens again, and connecting from it must still work.
        MediaTestSupport.pickDevice(activity, "Sala")
        assertTrue(waitFor(step = STEP) { Globocast.instance!!.connector.isConnected })
    }

    @Test
    fun theDeviceListStillScrollsWhileTheChosenDeviceConnects() {
        // Twelve receivers, TV 1 to TV 12, make the list long enough to scroll.
        CastDeviceStandIn.add(*(1..12).map { "TV $it" }.toTypedArray())
        MediaTestSupport.pickDevice(activity, "TV 1")
        // The sheet is still found after the pick, so it remains open while TV 1 connects.
        val sheet = activity.supportFragmentManager.findFragmentByTag("DeviceListFragment") as DialogFragment
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.device_list_recycler_view)
        // laid out at the height it asks for on a phone's screen
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        // Laying out at the measured height makes the scroll range the part of the content that
        // does not fit.
        list.layout(0, 0, 1080, list.measuredHeight)

        // the user drags the list up while "TV 1" connects
        val x = list.width / 2f
        // The drag starts 10 px above the bottom and makes ten moves of a twentieth of the height,
        // 10 ms apart, ending half the height higher; for a 1000 px list that is from y=990 to
        // y=490.
        val start = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, list.height - 10f, 0))
        (1..10).forEach { step ->
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 10, MotionEvent.ACTION_MOVE, x,
                list.height - 10f - step * list.height / 20f, 0))
        }
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 110, MotionEvent.ACTION_UP, x, list.height / 2f - 10f, 0))

        // A positive offset shows the list scrolled even while a connection is in progress.
        assertTrue(list.computeVerticalScrollOffset() > 0)
        // the drag chose no other row: the chosen device connects
        assertTrue(waitFor(step = STEP) { Globocast.instance!!.connector.isConnected })
        // Still TV 1: the touch was taken as a scroll, not as a tap on another row.
        assertEquals("TV 1", Globocast.instance!!.connector.connectedDevice?.name)
    }

    @Test
    fun languageSettingsPickTheAudioTrackOnTheDevice() {
        val (sala) = CastDeviceStandIn.add("Sala")
        // Tracks the receiver reports for media 4452349: two audio tracks and one text track, with
        // ids 1 to 3.
        sala.tracks["4452349"] = listOf(
            MediaTrack.Builder(1, MediaTrack.TYPE_AUDIO).setLanguage("pt").setName("Português").build(),
            MediaTrack.Builder(2, MediaTrack.TYPE_AUDIO).setLanguage("en").setName("English").build(),
            MediaTrack.Builder(3, MediaTrack.TYPE_TEXT).setLanguage("pt").setContentType("text/vtt").build())
        castOn(sala)
        // Right after casting, only track 1, the Portuguese audio, is active.
        assertArrayEquals(longArrayOf(1), sala.activeTrackIds)

        val expanded = openExpanded()
        val languages = expanded.findViewById<View>(R.id.language_button)
        // The language button is polled for, since it becomes visible only after casting.
        assertTrue(waitFor { languages.visibility == View.VISIBLE })
        languages.performClick()
        // The expected title is the name of English as shown in pt-BR, built with Locale; the row
        // match below ignores case.
        val english = Locale("en").getDisplayLanguage(Locale("pt", "BR"))
        fun englishRow(): View? {
            // Returns null while the sheet or its list is not there yet, so waitFor keeps polling.
            val sheet = expanded.supportFragmentManager.findFragmentByTag("LanguageSettingsFragment") as DialogFragment?
            val list = sheet?.view?.findViewById<RecyclerView>(R.id.language_list_recycler_view) ?: return null
            return MediaTestSupport.rows(list).firstOrNull {
                it.findViewById<TextView>(R.id.language_title_textview)?.text?.toString().equals(english, ignoreCase = true)
            }
        }
        assertTrue(waitFor { englishRow() != null })
        englishRow()!!.performClick()

        // Choosing English must leave exactly track 2 active, so the text track stays off too.
        assertTrue(waitFor { sala.activeTrackIds.contentEquals(longArrayOf(2)) })
    }

    @Test
    fun backgroundServicePostsTheCastNotificationAndItsActionsReachThePlayback() {
        val (sala) = CastDeviceStandIn.add("Sala")
        val app = ApplicationProvider.getApplicationContext<Application>()
        Globocast.instance!!.view.configureCastControls(activity, FrameLayout(activity))
        castOn(sala)

        // the mini controller starts the service; the system then creates it
        assertTrue(waitFor { shadowOf(app).peekNextStartedService() != null })
        val start = shadowOf(app).nextStartedService
        assertEquals(BackgroundPlaybackService::class.java.name, start.component?.className)
        // Robolectric records started services without creating them, so the service is built and
        // created here from the recorded intent.
        val service = Robolectric.buildService(BackgroundPlaybackService::class.java, start).create().get()
        // with the session's media read, it starts itself again to post its notification (the system hands each
        // start to onStartCommand)
        var startId = 1
        // Each further start the service asks for goes to onStartCommand with a rising start id
        // (2, 3 and so on) until a foreground notification is posted.
        assertTrue(waitFor {
            shadowOf(app).nextStartedService?.let { service.onStartCommand(it, 0, ++startId) }
            shadowOf(service).lastForegroundNotification != null
        })

        // the notification's play/pause button, as the system hands its broadcast to the app's receiver
        val playPause = Intent(app, PlaybackControlsBroadcast::class.java)
            .setAction(app.getString(R.string.playback_controls_broadcast_action) + "." + PlaybackActionType.PLAY_PAUSE.name)
            .putExtra(PlaybackActionType.KEY, PlaybackActionType.PLAY_PAUSE.ordinal)
        // Calls the receiver directly with what the notification's button carries: the broadcast
        // action string plus ".PLAY_PAUSE", and the action type's ordinal as the extra.
        PlaybackControlsBroadcast().onReceive(app, playPause)
        assertTrue(waitFor { sala.state == MediaStatus.PLAYER_STATE_PAUSED })
    }

    // the SDK holds its auth provider weakly, as the page holds it: the test holds this one
    private val users = object : GlobocastAuthProvider {
        // Every glb id request is answered at once with the same session, which the activation
        // post must carry.
        override fun onRequestGlbId(serviceId: String, responder: GlobocastAuthProvider.Responder) =
            responder.onProvideGlbId("glb-session-77")
    }

    @Test
    fun remoteLoginAsksToActivateTheTvAndPostsItsCodeWithTheUsersSession() {
        Globocast.instance!!.view.configureCastControls(activity, FrameLayout(activity))
        Globocast.instance!!.auth.configureAuthProvider(users)
        // a TV whose device service activates the product with a code it shows on screen
        val tv = CastDeviceStandIn.ActivationTv("TV da Sala", "Plano Vídeo", "6801", "K7Q2ZP")
        // as Sdk.beginSession joins a connected service's authenticator
        Sdk.deviceAuthenticator.configureConnection(tv)
        // The finally clears the configuration, so no later test starts with this TV joined to the
        // authenticator.
        try {
            tv.askActivation()
            // The TV's request must show a dialog, and its positive button accepts the activation.
            assertTrue(waitFor { (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog?)?.isShowing == true })
            (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

            // Activations are looked up by 6801, as passed to ActivationTv; the single entry must
            // pair K7Q2ZP with the session the provider handed over.
            assertTrue(waitFor { !CastActivationHandler.activations["6801"].isNullOrEmpty() })
            assertEquals(listOf("K7Q2ZP" to "glb-session-77"), CastActivationHandler.activations["6801"])
        } finally {
            Sdk.deviceAuthenticator.clearConnectionConfiguration()
        }
    }
}

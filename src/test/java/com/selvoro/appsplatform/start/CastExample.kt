package com.selvoro.appsplatform.start

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import android.content.Intent
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.MediaTrack
import com.selvoro.architecture.enum_.Tenant
import com.selvoro.core.shared.GloboIdSharedPreferences
import com.selvoro.videocontent.VideoContentConfiguration
import com.selvoro.videocontent.VideoContentEvents
import com.selvoro.videocontent.VideoContentFragment
import io.meltaria.player.Player
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.cast.CastDeviceStandIn
import stubserver.parts.CastActivationHandler
import tv.com.selvoro.globocastsdk.R
import tv.com.selvoro.globocastsdk.api.Globocast
import tv.com.selvoro.globocastsdk.api.auth.GlobocastAuthProvider
import tv.com.selvoro.globocastsdk.api.connector.GlobocastButtonListener
import tv.com.selvoro.globocastsdk.core.Sdk
import tv.com.selvoro.globocastsdk.view.castControls.background.BackgroundPlaybackService
import tv.com.selvoro.globocastsdk.view.castControls.mini.MiniCastControlsFragment
import java.util.Locale

/**
 * A host app's video screen that casts: the video page with the Chromecast receiver id the host configures (the
 * page then configures the cast SDK and shows its cast button on the player), the SDK's cast button in the host's
 * toolbar opening the device list, the mini controller's container below the page, and the host's user for the
 * SDK's remote login.
 */
class CastHostActivity : AppCompatActivity(), VideoContentEvents, GlobocastButtonListener {
    lateinit var page: VideoContentFragment
        private set
    private lateinit var toolbar: FrameLayout

    /** The host's signed-in user (the app's account), whose session activates a TV; none signed in: it fails. */
    val users = object : GlobocastAuthProvider {
        override fun onRequestGlbId(serviceId: String, responder: GlobocastAuthProvider.Responder) {
            val glbId = GloboIdSharedPreferences(applicationContext).userData?.glbId
            println("cast: the SDK asks the host for its user's session for service $serviceId: " +
                (glbId?.let { "signed in" } ?: "no one signed in"))
            if (glbId != null) responder.onProvideGlbId(glbId) else responder.onFailed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dp = { value: Int -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt() }
        toolbar = FrameLayout(this).apply {
            addView(TextView(this@CastHostActivity).apply { text = "Vídeo"; textSize = 20f },
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.START or Gravity.CENTER_VERTICAL).apply { marginStart = dp(16) })
        }
        val pageContainer = FrameLayout(this).apply { id = View.generateViewId() }
        val miniController = FrameLayout(this).apply { id = R.id.globocast_container }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(toolbar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(56)))
            addView(pageContainer, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(miniController, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        })
        page = VideoContentFragment.newInstance(applicationContext, this, VideoContentConfiguration(
            tenant = Tenant.GSHOW,
            videoIdOrUrl = intent.getStringExtra(VIDEO),
            chromeCastId = intent.getStringExtra(RECEIVER_APP_ID),
        ))
        supportFragmentManager.beginTransaction().add(pageContainer.id, page).commitNow()
    }

    override fun onStart() {
        super.onStart()
        // the page has configured the SDK with the host's receiver id once its view is made
        val cast = Globocast.instance ?: return
        cast.view.configureCastControls(this, toolbar)
        cast.buttonCast.addConnectionListener(this)
        cast.auth.configureAuthProvider(users)
    }

    override fun onGloboButtonCastClick() {
        Globocast.instance?.view?.showDeviceList(this)
    }

    override fun onBackButtonPressed() = finish()
    override fun onShareButtonPressed(url: String?) {}
    override fun onGenericError(errorCode: String?, message: String?) = println("cast: the page could not load: $errorCode $message")
    override fun openHelp() {}
    override fun openLogin() {}
    override fun openPlans() {}

    companion object {
        const val VIDEO = "video"
        const val RECEIVER_APP_ID = "receiverAppId"
    }
}

/**
 * -Dstart.example=cast: a host app casts its video page (CastHostActivity) to a receiver on the network.
 *
 *   start.cast.receivers  the receivers switched on, by name, comma-separated (none: the device list finds none)
 *   start.cast.pick       the one to cast to (default the first)
 *   start.cast.video      the page's video id (default 1001)
 *   start.cast.language   the language to pick in the language settings, as they show it (default English's name)
 *   start.user            EMAIL:PASSWORD of the app's user, who signs in first (StartSignIn); without it no one is
 *                         signed in, and the host has no session to hand the SDK for the remote login
 *
 * Then the mini controller and its background service, the remote login a TV asks for (with the host's user) and
 * the expanded controller with its language settings.
 */
object CastExample {
    /** The Chromecast receiver app the host casts to (the app's own video page configures none). */
    private const val RECEIVER_APP_ID = "5C3F8A21"

    fun run(host: StartHost, from: Activity): Activity {
        val names = System.getProperty("start.cast.receivers").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
        val pick = System.getProperty("start.cast.pick")?.takeIf { it.isNotBlank() } ?: names.firstOrNull()
        val video = System.getProperty("start.cast.video")?.takeIf { it.isNotBlank() } ?: "1001"
        val language = System.getProperty("start.cast.language")?.takeIf { it.isNotBlank() }
            ?: Locale("en").getDisplayLanguage(Locale("pt", "BR"))

        val signedIn = if (System.getProperty("start.user").isNullOrBlank()) from else StartSignIn.signIn(host, from).first
        CastDeviceStandIn.reset(host.app)
        val receivers = CastDeviceStandIn.add(*names.toTypedArray())
        println("cast: receivers on the network: ${names.ifEmpty { listOf("none") }.joinToString()}")

        val screen = host.open(Intent(host.app, CastHostActivity::class.java)
            .putExtra(CastHostActivity.VIDEO, video).putExtra(CastHostActivity.RECEIVER_APP_ID, RECEIVER_APP_ID))
            as? CastHostActivity ?: return signedIn
        repeat(10) { if (screen.page.player?.state != Player.State.PLAYING) host.settle() }
        host.show(screen, "page")

        // the player's cast button (the page's CastPlugin) opens the device list
        var top = host.act(screen, screen.getString(com.selvoro.videocontent.R.string.chromecast_icon_description))
        println("cast: the device list searches for receivers of app ${CastDeviceStandIn.receiverApplicationId}")
        if (pick == null || receivers.none { it.name == pick }) {
            // the list searches for receivers for 30 s (of the phone's clock), then offers to search again
            val tryAgain = top.getString(R.string.device_list_try_again)
            val until = System.nanoTime() + 45_000_000_000L
            while (System.nanoTime() < until &&
                ShadowDialog.getLatestDialog()?.window?.decorView?.let { tryAgain in texts(it) } != true) host.settle()
            host.show(top, "devices")
            println(if (pick == null) "cast: the device list found no receiver" else "cast: no receiver '$pick' among those found")
            return top
        }
        top = host.act(top, pick)
        val receiver = receivers.first { it.name == pick }
        println("cast: connected to ${Globocast.instance?.connector?.connectedDevice?.name}; ${playing(receiver)}")
        backgroundService(host)
        host.show(screen, "casting")

        // the mini controller pauses the receiver (each touch lets the app run on, the video stays where it is); a live
        // stream has no pause
        val mini = screen.supportFragmentManager.fragments.filterIsInstance<MiniCastControlsFragment>().firstOrNull()?.view
            ?: return screen.also { println("cast: no mini controller shown") }
        mini.findViewById<View>(R.id.playpause_button).takeIf { it.isShown }?.let {
            host.act(screen, middle(it))
            println("cast: ${playing(receiver)}")
        } ?: println("cast: the mini controller offers no pause")

        remoteLogin(host, screen, receiver)

        // the mini controller opens the expanded one; its languages pick the audio on the receiver
        top = host.act(screen, middle(mini))
        top = host.act(top, top.getString(R.string.cast_languages))
        top = host.act(top, language)
        println("cast: ${playing(receiver)}")
        // a touch above the sheet closes it; the expanded controller's button plays on
        top = host.act(top, "360,100")
        top.findViewById<View>(R.id.play_pause_playback_button)?.takeIf { it.isShown }?.let {
            top = host.act(top, middle(it))
            println("cast: ${playing(receiver)}")
        }
        return top
    }

    /** What the receiver does: its state, video and active tracks. */
    private fun playing(receiver: CastDeviceStandIn.Receiver): String {
        val state = when (receiver.state) {
            MediaStatus.PLAYER_STATE_PLAYING -> "plays"
            MediaStatus.PLAYER_STATE_PAUSED -> "is paused on"
            MediaStatus.PLAYER_STATE_BUFFERING -> "buffers"
            else -> return "${receiver.name} is idle"
        }
        val media = receiver.media ?: return "${receiver.name} is idle"
        val tracks = media.mediaTracks.orEmpty().filter { it.id in receiver.activeTrackIds }
            .joinToString { (if (it.type == MediaTrack.TYPE_AUDIO) "audio " else "subtitles ") + it.language }
        val length = if (media.streamDuration > 0) "${media.streamDuration / 1000} s" else "a live stream"
        return "${receiver.name} $state ${media.contentId} (${media.metadata?.getString(MediaMetadata.KEY_TITLE)}) at " +
            "${receiver.position / 1000} s of $length, with ${tracks.ifEmpty { "no tracks" }}"
    }

    /** As the system does for the service the mini controller starts: creates it and hands it its starts. */
    private fun backgroundService(host: StartHost) {
        val started = generateSequence { shadowOf(host.app).nextStartedService }.toList()
        val start = started.firstOrNull { it.component?.className == BackgroundPlaybackService::class.java.name }
            ?: return println("cast: no background playback service started")
        val service = Robolectric.buildService(BackgroundPlaybackService::class.java, start).create().startCommand(0, 1).get()
        var startId = 1
        for (round in 1..5) {
            generateSequence { shadowOf(host.app).nextStartedService }.forEach { service.onStartCommand(it, 0, ++startId) }
            if (shadowOf(service).lastForegroundNotification != null) break
            host.settle()
        }
        // what the notification shows: its expanded view, as the system lays it out
        @Suppress("DEPRECATION")
        val shown = shadowOf(service).lastForegroundNotification?.bigContentView?.apply(host.app, FrameLayout(host.app))
        println("cast: background playback notification: " + (shown?.let { texts(it).joinToString(" | ") } ?: "none"))
    }

    /** Where a touch on the view lands, as start.tap takes it (X,Y). */
    private fun middle(view: View): String {
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        return "${at[0] + view.width / 2},${at[1] + view.height / 2}"
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() && view.visibility == View.VISIBLE }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** A TV that activates the product with a code asks for the phone's user; the host hands it in with its users. */
    private fun remoteLogin(host: StartHost, screen: CastHostActivity, receiver: CastDeviceStandIn.Receiver) {
        val code = (1..6).map { "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".random() }.joinToString("")
        val tv = CastDeviceStandIn.ActivationTv(receiver.name, "Plano Vídeo", "6801", code)
        println("cast: ${tv.name} shows the code $code and asks to activate ${tv.product}")
        Sdk.deviceAuthenticator.configureConnection(tv)
        tv.askActivation()
        host.settle()
        host.show(screen, "remote-login")
        // its "Ativar" button (the message holds the word too)
        val activate = (ShadowDialog.getLatestDialog() as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)
            ?: return println("cast: no remote login asked")
        host.act(screen, middle(activate))
        println("cast: activations of service ${tv.serviceId} on the stand-in server: " +
            CastActivationHandler.activations[tv.serviceId].orEmpty().filter { it.first == code }.joinToString().ifEmpty { "none" })
    }
}

// Stand-in for the cast device under Robolectric, in runs (the start's cast example) and tests: the receivers on the
// network and the Play services side of the Cast framework that reaches them (a phone's Play services discovers
// receivers, publishes them as media routes, opens a session when one is selected and carries the media channel;
// none of that runs off a device). The served framework classes are kept; these shadows answer only the members the
// cast SDK calls. A receiver is a plain player: load, play, pause, seek, stop and track selection change its state,
// its position runs on the (Robolectric) clock and the media ends at its duration; it renders nothing. A TV that
// activates a product with a code it shows on screen (ActivationTv) is the device side of the SDK's remote login.
//
// Use: @Config(shadows = [CastDeviceStandIn.PlayServices::class, CastDeviceStandIn.Context::class,
//   CastDeviceStandIn.Sessions::class, CastDeviceStandIn.Device::class]), CastDeviceStandIn.reset(context) before
//   each test or run and CastDeviceStandIn.add(names) for the receivers on the network.
package standin.cast

import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.mediarouter.media.MediaRouteDescriptor
import androidx.mediarouter.media.MediaRouteDiscoveryRequest
import androidx.mediarouter.media.MediaRouteProvider
import androidx.mediarouter.media.MediaRouteProviderDescriptor
import androidx.mediarouter.media.MediaRouter
import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.CastStatusCodes
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.PendingResults
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers.ClassParameter
import tv.com.selvoro.globocastsdk.core.deviceService.DeviceAuthenticationListener
import tv.com.selvoro.globocastsdk.core.deviceService.DeviceService
import tv.com.selvoro.globocastsdk.core.models.DeviceAuthenticationInfo
import stubserver.parts.VideoData
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.Executor

object CastDeviceStandIn {
    private const val CAST_CATEGORY = "com.google.android.gms.cast.CATEGORY_CAST"
    private val main = Handler(Looper.getMainLooper())

    /** A cast receiver on the network. */
    class Receiver(val name: String) {
        val id = "receiver-" + name.lowercase().replace(' ', '-')
        /** Receivers that can't be reached fail the session start. */
        var reachable = true
        /**
         * Audio and subtitle tracks of each video id, as the receiver finds them when it loads the video; for a video
         * not given here, those the video service (the stand-in server's data) lists for it.
         */
        val tracks = mutableMapOf<String, List<MediaTrack>>()
        /** Video ids the receiver refuses without a signed-in user: it answers on its error channel. */
        val loginRequired = mutableSetOf<String>()
        var muted = false
        var volume = 0.5
        val capabilities = CastDevice.CAPABILITY_VIDEO_OUT or CastDevice.CAPABILITY_AUDIO_OUT

        var media: MediaInfo? = null
            private set
        var state = MediaStatus.PLAYER_STATE_IDLE
            private set
        var idleReason = MediaStatus.IDLE_REASON_NONE
            private set
        var activeTrackIds = longArrayOf()
            private set
        private var positionMs = 0L
        private var playingSince = -1L
        internal val channels = mutableMapOf<String, Cast.MessageReceivedCallback>()
        internal val mediaCallbacks = mutableListOf<RemoteMediaClient.Callback>()
        internal var device: CastDevice? = null
        private val end = Runnable { finish() }

        val position: Long
            get() = positionMs + if (playingSince >= 0) SystemClock.uptimeMillis() - playingSince else 0

        internal fun load(request: MediaLoadRequestData) {
            val info = request.mediaInfo ?: return
            val videoId = info.contentId ?: ""
            if (videoId in loginRequired) {
                channels["urn:x-cast:wm.player.error"]?.let { channel ->
                    main.post { channel.onMessageReceived(device!!, "urn:x-cast:wm.player.error",
                        """{"code":"AUT","description":"login required for $videoId","level":"error"}""") }
                }
                stopHere(MediaStatus.IDLE_REASON_ERROR)
                return
            }
            // the receiver plays the video by its id from the video service, which gives its duration and tracks
            val video = videoId.toLongOrNull()?.let { VideoData.video(it) }
            val videoTracks = tracks[videoId] ?: video?.let { serviceTracks(it) }.orEmpty()
            val duration = info.streamDuration.takeIf { it > 0 } ?: video?.get("duration")?.takeUnless { it.isJsonNull }?.asLong
                ?: info.streamDuration
            media = MediaInfo.Builder(videoId)
                .setStreamType(info.streamType)
                .setContentType(info.contentType ?: "")
                .setMetadata(info.metadata)
                .setStreamDuration(duration)
                .setCustomData(info.customData)
                .setMediaTracks(videoTracks)
                .build()
            activeTrackIds = videoTracks.firstOrNull { it.type == MediaTrack.TYPE_AUDIO }?.let { longArrayOf(it.id) }
                ?: longArrayOf()
            positionMs = request.currentTime.coerceAtLeast(0)
            playingSince = -1
            idleReason = MediaStatus.IDLE_REASON_NONE
            state = MediaStatus.PLAYER_STATE_BUFFERING
            changed()
            // the receiver buffers for a moment, then starts when the request asks it to
            main.postDelayed({
                if (state == MediaStatus.PLAYER_STATE_BUFFERING) {
                    if (request.autoplay != false) play() else { state = MediaStatus.PLAYER_STATE_PAUSED; changed() }
                }
            }, 300)
        }

        /** The audio languages and then the subtitle languages the video service lists (ISO 639-2 codes). */
        private fun serviceTracks(video: com.google.gson.JsonObject): List<MediaTrack> {
            fun languages(name: String) = video.get(name)?.takeIf { it.isJsonArray }?.asJsonArray?.map { code ->
                Locale.getISOLanguages().firstOrNull { Locale(it).isO3Language == code.asString } ?: code.asString
            }.orEmpty()
            val audios = languages("audios").map { MediaTrack.TYPE_AUDIO to it }
            val subtitles = languages("subtitles").map { MediaTrack.TYPE_TEXT to it }
            return (audios + subtitles).mapIndexed { i, (type, language) ->
                MediaTrack.Builder(i + 1L, type).setLanguage(language)
                    .apply { if (type == MediaTrack.TYPE_TEXT) setContentType("text/vtt") }.build()
            }
        }

        internal fun play() {
            if (media == null || state == MediaStatus.PLAYER_STATE_PLAYING) return
            playingSince = SystemClock.uptimeMillis()
            state = MediaStatus.PLAYER_STATE_PLAYING
            scheduleEnd()
            changed()
        }

        internal fun pause() {
            if (state != MediaStatus.PLAYER_STATE_PLAYING && state != MediaStatus.PLAYER_STATE_BUFFERING) return
            positionMs = position
            playingSince = -1
            main.removeCallbacks(end)
            state = MediaStatus.PLAYER_STATE_PAUSED
            changed()
        }

        internal fun seek(options: MediaSeekOptions) {
            if (media == null) return
            val duration = media?.streamDuration ?: 0
            positionMs = options.position.coerceAtLeast(0).let { if (duration > 0) it.coerceAtMost(duration) else it }
            if (playingSince >= 0) playingSince = SystemClock.uptimeMillis()
            when (options.resumeState) {
                MediaSeekOptions.RESUME_STATE_PLAY -> play()
                MediaSeekOptions.RESUME_STATE_PAUSE -> pause()
            }
            scheduleEnd()
            changed()
        }

        internal fun stop() = stopHere(MediaStatus.IDLE_REASON_CANCELED)

        internal fun selectTracks(ids: LongArray) {
            val known = media?.mediaTracks.orEmpty().map { it.id }.toSet()
            activeTrackIds = ids.filter { it in known }.toLongArray()
            changed()
        }

        internal fun status(): MediaStatus? {
            val info = media ?: return null
            return MediaStatus(info, 1L, 0, 1.0, state, idleReason, position, 0L, volume, muted, activeTrackIds,
                0, 0, null, 0, emptyList<com.google.android.gms.cast.MediaQueueItem>(), false, null, null, null, null).apply {
                writer.setMediaInfo(info)
                writer.setPlayerState(state)
                writer.setIdleReason(idleReason)
                writer.setStreamPosition(position)
                writer.setActiveTrackIds(activeTrackIds)
                writer.setMute(muted)
                writer.setStreamVolume(volume)
            }
        }

        internal fun requestStatus() = changed()

        private fun finish() {
            positionMs = media?.streamDuration ?: positionMs
            playingSince = -1
            state = MediaStatus.PLAYER_STATE_IDLE
            idleReason = MediaStatus.IDLE_REASON_FINISHED
            changed()
        }

        private fun stopHere(reason: Int) {
            main.removeCallbacks(end)
            playingSince = -1
            positionMs = 0
            media = null
            state = MediaStatus.PLAYER_STATE_IDLE
            idleReason = reason
            changed()
        }

        private fun scheduleEnd() {
            main.removeCallbacks(end)
            val duration = media?.streamDuration ?: 0
            if (duration > 0 && playingSince >= 0) main.postDelayed(end, (duration - position).coerceAtLeast(0))
        }

        private fun changed() {
            main.post { mediaCallbacks.toList().forEach { it.onStatusUpdated() } }
        }

        internal fun reset() {
            main.removeCallbacks(end)
            media = null
            state = MediaStatus.PLAYER_STATE_IDLE
            positionMs = 0
            playingSince = -1
            channels.clear()
            mediaCallbacks.clear()
        }
    }

    /**
     * A TV whose device service activates a product with a code: it asks the phone's user to activate [product]
     * ([serviceId]) on it, and when asked for its code it answers with the one it shows on screen.
     */
    class ActivationTv(val name: String, val product: String, val serviceId: String, val code: String) :
        DeviceService.Authenticator {
        override var listener: DeviceAuthenticationListener? = null

        /** The TV asks the phone to activate its product. */
        fun askActivation() {
            listener?.onRequestAuthentication(DeviceAuthenticationInfo(name, product, serviceId), this)
        }

        override fun requestDeviceAuthenticationCode() {
            listener?.onProvideAuthenticationCode(this, code)
        }
    }

    /** The receivers the phone can see. */
    val receivers = mutableListOf<Receiver>()

    /** The receiver of the open session, if any. */
    var connected: Receiver? = null
        private set

    private var castContext: CastContext? = null
    private var castContextApp: android.content.Context? = null
    private var sessionManager: SessionManager? = null
    private val sessionListeners = mutableListOf<SessionManagerListener<CastSession>>()
    private var session: CastSession? = null
    private var provider: RouteProvider? = null
    var receiverApplicationId: String? = null
        private set

    /**
     * Before each test: an open session ends as a receiver switched off would end it, and the receivers are cleared.
     * Robolectric resets the platform media router between tests, so the app's router starts anew with the routes
     * of Play services (this provider) on it. A phone has one router per process: the routers the app took before
     * (the process-wide cast SDK keeps its own, with its discovery callback) go on with the new one.
     */
    fun reset(context: android.content.Context) {
        session?.let { open -> sessionListeners.toList().forEach { it.onSessionEnded(open, CastStatusCodes.NETWORK_ERROR) } }
        session = null
        connected = null
        receivers.forEach { it.reset() }
        receivers.clear()
        val global = MediaRouter::class.java.getDeclaredField("sGlobal").apply { isAccessible = true }
        val routers = Class.forName("androidx.mediarouter.media.GlobalMediaRouter").getDeclaredField("mRouters")
            .apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        fun routersOf(router: Any) = routers.get(router) as MutableList<WeakReference<MediaRouter>>
        val earlier = global.get(null)?.let { routersOf(it).filter { router -> router.get() != null } }.orEmpty()
        try {
            MediaRouter.resetGlobalRouter()
        } catch (stale: IllegalArgumentException) {
            // its receivers were registered with the previous test's application, which Robolectric has dropped
            global.set(null, null)
        }
        val router = MediaRouter.getInstance(context.applicationContext)
        global.get(null).let { now ->
            routersOf(now) += earlier
            now.javaClass.getDeclaredMethod("updateDiscoveryRequest").apply { isAccessible = true }.invoke(now)
        }
        provider = RouteProvider(context.applicationContext).also { router.addProvider(it) }
    }

    /** Receivers switched on: the phone's Play services finds them and publishes their routes before anyone looks. */
    fun add(vararg names: String): List<Receiver> = names.map { Receiver(it) }.also {
        receivers += it
        provider?.publish()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun receiverOf(routeId: String) = receivers.firstOrNull { it.id == routeId }

    private fun openSession(receiver: Receiver) {
        castContext ?: return
        val newSession: CastSession = StandInSession(castContextApp!!, "session-" + receiver.id, receiver)
        val text = String::class.java
        val number = Int::class.javaPrimitiveType
        receiver.device = Shadow.newInstance(CastDevice::class.java,
            arrayOf(text, text, text, text, text, number, List::class.java, number, number, text, text, number, text,
                ByteArray::class.java, text, Boolean::class.javaPrimitiveType, com.google.android.gms.cast.internal.zzz::class.java),
            arrayOf<Any?>(null, null, null, null, null, 0, null, 0, 0, null, null, 0, null, null, null, false, null)).also {
            Shadow.extract<Device>(it).receiver = receiver
        }
        session = newSession
        sessionListeners.toList().forEach { it.onSessionStarting(newSession) }
        main.postDelayed({
            if (session !== newSession) return@postDelayed
            if (receiver.reachable) {
                connected = receiver
                sessionListeners.toList().forEach { it.onSessionStarted(newSession, "session-" + receiver.id) }
            } else {
                session = null
                sessionListeners.toList().forEach { it.onSessionStartFailed(newSession, CastStatusCodes.NETWORK_ERROR) }
            }
        }, 200)
    }

    private fun endSession(stopCasting: Boolean) {
        val open = session ?: return
        sessionListeners.toList().forEach { it.onSessionEnding(open) }
        if (stopCasting) connected?.stop()
        connected?.let { it.channels.clear(); it.mediaCallbacks.clear() }
        session = null
        connected = null
        main.post { sessionListeners.toList().forEach { it.onSessionEnded(open, CastStatusCodes.SUCCESS) } }
    }

    /** Publishes the receivers as media routes for the cast categories the app's discovery asks for. */
    private class RouteProvider(context: android.content.Context) : MediaRouteProvider(context) {
        private var requested: List<String> = emptyList()
        private val categories: List<String>
            get() = (requested + listOfNotNull(receiverApplicationId?.let { CastMediaControlIntent.categoryForCast(it) })).distinct()

        override fun onDiscoveryRequestChanged(request: MediaRouteDiscoveryRequest?) {
            requested = request?.selector?.controlCategories.orEmpty().filter { it.startsWith(CAST_CATEGORY) }
            publish()
        }

        fun publish() {
            val routes = if (categories.isEmpty()) emptyList() else receivers.map { receiver ->
                MediaRouteDescriptor.Builder(receiver.id, receiver.name)
                    .setDescription("Receptor de teste")
                    .addControlFilter(IntentFilter().apply { categories.forEach { addCategory(it) } })
                    .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
                    .setDeviceType(MediaRouter.RouteInfo.DEVICE_TYPE_TV)
                    .setVolumeHandling(MediaRouter.RouteInfo.PLAYBACK_VOLUME_FIXED)
                    .setEnabled(true)
                    .build()
            }
            descriptor = MediaRouteProviderDescriptor.Builder().addRoutes(routes).build()
        }

        override fun onCreateRouteController(routeId: String): RouteController? {
            val receiver = receiverOf(routeId) ?: return null
            return object : RouteController() {
                override fun onSelect() = openSession(receiver)
            }
        }
    }

    // ---- Play services on the phone

    @Implements(GoogleApiAvailability::class)
    class PlayServices {
        @Implementation
        fun isGooglePlayServicesAvailable(context: android.content.Context): Int = ConnectionResult.SUCCESS
    }

    @Implements(CastContext::class)
    class Context {
        @Implementation
        fun __constructor__(context: android.content.Context?, options: com.google.android.gms.cast.framework.CastOptions?,
                            providers: List<*>?, a: com.google.android.gms.internal.cast.zzbd?,
                            b: com.google.android.gms.cast.internal.zzn?) {
        }

        @Implementation
        fun getSessionManager(): SessionManager? = sessionManager

        @Implementation
        fun setReceiverApplicationId(applicationId: String) {
            receiverApplicationId = applicationId
            provider?.publish()
        }

        companion object {
            @JvmStatic
            @Implementation
            fun getSharedInstance(context: android.content.Context, executor: Executor): Task<CastContext> {
                castContextApp = context.applicationContext
                if (castContext == null) {
                    castContext = Shadow.newInstance(CastContext::class.java,
                        arrayOf(android.content.Context::class.java, com.google.android.gms.cast.framework.CastOptions::class.java,
                            List::class.java, Class.forName("com.google.android.gms.internal.cast.zzbd"),
                            Class.forName("com.google.android.gms.cast.internal.zzn")),
                        arrayOf<Any?>(null, null, null, null, null))
                    sessionManager = Shadow.newInstance(SessionManager::class.java,
                        arrayOf(Class.forName("com.google.android.gms.cast.framework.zzam"), android.content.Context::class.java),
                        arrayOf<Any?>(null, null))
                }
                return Tasks.forResult(castContext)
            }
        }
    }

    @Implements(SessionManager::class)
    class Sessions {
        @Implementation
        fun __constructor__(service: com.google.android.gms.cast.framework.zzam?, context: android.content.Context?) {
        }

        @Implementation
        fun <T : com.google.android.gms.cast.framework.Session> addSessionManagerListener(
            listener: SessionManagerListener<T>, sessionClass: Class<T>) {
            @Suppress("UNCHECKED_CAST")
            if (sessionClass == CastSession::class.java) sessionListeners += listener as SessionManagerListener<CastSession>
        }

        @Implementation
        fun <T : com.google.android.gms.cast.framework.Session> removeSessionManagerListener(
            listener: SessionManagerListener<T>, sessionClass: Class<T>) {
            sessionListeners.removeAll { it === listener }
        }

        @Implementation
        fun endCurrentSession(stopCasting: Boolean) = endSession(stopCasting)

        @Implementation
        fun getCurrentCastSession(): CastSession? = session
    }

    /** The session the phone holds with a receiver. */
    private class StandInSession(context: android.content.Context, sessionId: String, val receiver: Receiver) :
        CastSession(context, CAST_CATEGORY, sessionId, null, null, null) {
        private val client: RemoteMediaClient by lazy { StandInMediaClient(receiver) }

        override fun getCastDevice(): CastDevice? = receiver.device
        override fun getRemoteMediaClient(): RemoteMediaClient = client
        override fun isMute(): Boolean = receiver.muted
        override fun getVolume(): Double = receiver.volume
        override fun setMute(mute: Boolean) {
            receiver.muted = mute
        }
        override fun setMessageReceivedCallbacks(namespace: String, callback: Cast.MessageReceivedCallback) {
            receiver.channels[namespace] = callback
        }
        override fun removeMessageReceivedCallbacks(namespace: String) {
            receiver.channels.remove(namespace)
        }
        override fun isConnected(): Boolean = connected === receiver && session === this
    }

    /** The media channel of a session: every command goes to the receiver. */
    private class StandInMediaClient(receiver: Receiver) :
        RemoteMediaClient(com.google.android.gms.cast.internal.zzas(null)) {
        // null while the framework's constructor runs (it registers a callback and reads the status)
        private val receiver: Receiver? = receiver

        private fun done(): PendingResult<MediaChannelResult> =
            PendingResults.immediatePendingResult(object : MediaChannelResult {
                override fun getStatus() = com.google.android.gms.common.api.Status.RESULT_SUCCESS
                override fun getMediaError(): com.google.android.gms.cast.MediaError? = null
                override fun getCustomData(): org.json.JSONObject? = null
            })

        override fun registerCallback(callback: RemoteMediaClient.Callback) {
            receiver?.mediaCallbacks?.add(callback)
        }
        override fun unregisterCallback(callback: RemoteMediaClient.Callback) {
            receiver?.mediaCallbacks?.remove(callback)
        }
        override fun load(request: MediaLoadRequestData): PendingResult<MediaChannelResult> {
            receiver?.load(request)
            return done()
        }
        override fun play(): PendingResult<MediaChannelResult> {
            receiver?.play()
            return done()
        }
        override fun pause(): PendingResult<MediaChannelResult> {
            receiver?.pause()
            return done()
        }
        override fun stop(): PendingResult<MediaChannelResult> {
            receiver?.stop()
            return done()
        }
        override fun seek(options: MediaSeekOptions): PendingResult<MediaChannelResult> {
            receiver?.seek(options)
            return done()
        }
        override fun setActiveMediaTracks(ids: LongArray): PendingResult<MediaChannelResult> {
            receiver?.selectTracks(ids)
            return done()
        }
        override fun requestStatus(): PendingResult<MediaChannelResult> {
            receiver?.requestStatus()
            return done()
        }
        override fun getMediaStatus(): MediaStatus? = receiver?.status()
        override fun getApproximateStreamPosition(): Long = receiver?.position ?: 0
    }

    @Implements(CastDevice::class)
    class Device {
        internal var receiver: Receiver? = null

        @Implementation
        fun __constructor__(deviceId: String?, host: String?, friendlyName: String?, model: String?, version: String?,
                            port: Int, icons: List<*>?, capabilities: Int, status: Int, service: String?, metrics: String?,
                            rcn: Int, hotspot: String?, address: ByteArray?, cloudId: String?, cloudOnly: Boolean,
                            extra: com.google.android.gms.cast.internal.zzz?) {
        }

        @Implementation
        fun getDeviceId(): String? = receiver?.id

        @Implementation
        fun getFriendlyName(): String? = receiver?.name

        @Implementation
        fun hasCapability(capability: Int): Boolean = (receiver?.capabilities ?: 0) and capability == capability
    }
}

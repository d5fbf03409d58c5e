/*
 * Hosts a video screen that plays content through a plugin-based player engine or, while a cast
 * session is connected, on a cast device. newInstance initializes the SDK and stores the
 * configuration in the arguments. onCreate reads it back and builds the Player. onCreateView wires
 * cast listeners, player plugins, the orientation sensor and a Compose screen fed by the view
 * model's playlist state. playVideo builds a fresh option map from the configuration and
 * reconfigures the player, and the cast callbacks move playback between the local player and the
 * cast device. Full-screen state lives in isFullScreen, the activity's requested orientation and
 * resources.configuration.orientation, and onDestroyView and onDestroy undo the registrations made
 * during creation.
 */
package com.selvoro.videocontent

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import com.selvoro.architecture.Resource
import com.selvoro.architecture.extension.digestSha256
import com.selvoro.video.player.Player
import com.selvoro.video.player.PlayerOption
import com.selvoro.video.player.base.PlayerMimeType
import com.selvoro.videocontent.core.di.VideoContentKoinComponent
import com.selvoro.videocontent.core.di.VideoContentSDK
import com.selvoro.videocontent.core.util.ActionOrchestrator
import com.selvoro.videocontent.core.util.CastPlugin
import com.selvoro.videocontent.core.util.NativeCorePlugin
import com.selvoro.videocontent.core.util.PipPlugin
import com.selvoro.videocontent.core.util.PlayerBackPlugin
import com.selvoro.videocontent.core.util.PlayerSharePlugin
import com.selvoro.videocontent.domain.model.VideoContentDomain
import com.selvoro.videocontent.domain.model.VideoContentDomainAggretator
import com.selvoro.videocontent.screen.VideoContentScreen
import com.selvoro.videocontent.theme.NativeTheme
import com.selvoro.videocontent.util.sendClickEventBack
import com.selvoro.videocontent.util.sendClickEventShareClick
import com.dortavik.commercial.Commercial
import io.meltaria.player.base.MeltariaOption
import io.meltaria.player.base.Options
import io.meltaria.player.plugin.Loader
import org.koin.androidx.viewmodel.ext.android.viewModel
import tv.com.selvoro.chromecastdeviceservice.GoogleDeviceServiceConfig
import tv.com.selvoro.globocastsdk.api.Globocast
import tv.com.selvoro.globocastsdk.api.connector.GlobocastConnectionListener
import tv.com.selvoro.globocastsdk.api.models.GlobocastError
import tv.com.selvoro.globocastsdk.api.models.LanguageSettings
import tv.com.selvoro.globocastsdk.api.models.PlaybackInfo
import tv.com.selvoro.globocastsdk.api.playback.GlobocastMediaListener
import tv.com.selvoro.globocastsdk.core.deviceService.Device
import java.security.InvalidParameterException
import java.util.Locale

/*
    - VideoContentFragment:
        Player do Meltaria.
*/
class VideoContentFragment : Fragment(),
    VideoContentKoinComponent,
    GlobocastConnectionListener,
    GlobocastMediaListener {
    /**
     * Callback handed to VideoContentScreen; it is set by newInstance or setOnVideoLoadListener
     * and stays null otherwise, in which case nothing is invoked.
     */
    private var onVideoLoad: ((VideoContentDomain) -> Unit)? = null
    /**
     * One map reused by every setCommercialsCustomData call: each call overwrites the same five
     * keys and the same instance is put into the player options.
     */
    private val commercialCustomData = HashMap<String, String?>()

    private var orientationListener: OrientationEventListener? = null
    private var decorView: View? = null
    internal var playerView: View? = null
    /**
     * Assigned only in playVideo; the option setters write into it, so they must run after that
     * assignment.
     */
    private lateinit var optionMap: HashMap<String, Any>
    internal var player: Player? = null
    /**
     * Receives back, share and error events; onDestroy nulls it, after which those events are
     * dropped.
     */
    internal var playerEventsListener: VideoContentEvents? = null
    lateinit var configuration: VideoContentConfiguration
    /**
     * Compose state, so setting it in setFullScreen or exitLayoutToFullscreen recomposes any UI
     * that reads it; enterPictureInPictureMode and onPictureInPictureModeChanged read it.
     */
    var isFullScreen by mutableStateOf(false)
    val viewModel: VideoContentViewModel by viewModel()
    /**
     * Resolved on first access; the callers use safe calls so that a null instance turns each cast
     * action into a no-op.
     */
    private val globoCast: Globocast? by lazy { Globocast.instance }
    var errorCode: String = ""

    companion object {
        private const val VIDEO_CONFIGURATION = "VIDEO_CONFIGURATION"

        @JvmStatic
        fun newInstance(
            context: Context,
            listener: VideoContentEvents,
            configuration: VideoContentConfiguration,
            onVideoLoad: (VideoContentDomain) -> Unit = {}
        ): VideoContentFragment {
            // SDK setup runs before the fragment exists, so the view model and other injected
            // parts are ready when onCreate and onCreateView run.
            VideoContentSDK.init(context, configuration.tenant, configuration.baseUrl)
            // This changes the default locale for the whole process, not only for this screen.
            Locale.setDefault(Locale("pt", "BR"))
            val fragment = VideoContentFragment()
            // The engine is initialized before any Player is built in onCreate.
            io.meltaria.player.Player.initialize(context)
            fragment.onVideoLoad = onVideoLoad
            fragment.playerEventsListener = listener
            // Only the configuration travels in the arguments bundle; the listener and onVideoLoad
            // are plain fields set above.
            fragment.arguments = bundleOf(Pair(VIDEO_CONFIGURATION, configuration))
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments bundle at all, creation fails with InvalidParameterException; every
        // later method relies on configuration being set here.
        configuration =
            arguments?.let { it.get(VIDEO_CONFIGURATION) as VideoContentConfiguration }
                ?: throw InvalidParameterException()
        player = newPlayerInstance()
    }

    private fun newPlayerInstance(): Player {
        // The native core plugin is registered before the Player is constructed; onDestroy
        // unregisters it by name.
        Loader.register(NativeCorePlugin.entry)
        return Player()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        val tempView: ComposeView
        // A null cast id becomes an empty string here, which also keeps the cast plugin from being
        // registered in setPlayerPlugins.
        configureGloboCast(configuration.chromeCastId.orEmpty())
        tempView = ComposeView(inflater.context)
        setupPhysicalScreenOrientationListener()
        // The configuration is handed to the view model before the playlist request, and
        // playVideo's option setters later read it back from there.
        viewModel.videoContentConfiguration = configuration
        viewModel.getVideoContentPlaylist()
        // Plugins are skipped while in picture-in-picture; that flag is kept current by
        // onPictureInPictureModeChanged.
        if (viewModel.isInPictureInPictureMode().value.not()) {
            setPlayerPlugins(configuration.chromeCastId.orEmpty())
        }
        playerView = createPlayerView()
        tempView.setContent {
            // Each new playlist Resource recomposes this block; while loading, videoResponse stays
            // null and the screen gets no data.
            val videoState = viewModel.videoContentPlaylistLiveData.collectAsState()
            var videoResponse: VideoContentDomainAggretator? = null
            when (val response = videoState.value) {
                is Resource.Success<VideoContentDomainAggretator?> -> {
                    // Success and Error both clear the loading flag; only Success passes data on
                    // to the screen.
                    viewModel.isLoadingState().value = false
                    videoResponse = response.data
                }
                is Resource.Error -> {
                    viewModel.isLoadingState().value = false
                    // The error is reported with a null first argument and only the throwable's
                    // message.
                    playerEventsListener?.onGenericError(null, response.throwable?.message)
                }
                else -> { System.out.println("Not used") }
            }
            // An explicit enableDarkMode wins; when it is null the system theme decides.
            val darkMode = configuration.enableDarkMode ?: isSystemInDarkTheme()
            // castState is refreshed from the connector on every recomposition, not only when a
            // cast callback fires.
            globoCast?.connector?.let { viewModel.castState = it.isConnected }
            NativeTheme(darkMode) {
                // Each video the screen reports as loaded is forwarded to onVideoLoad, if one is
                // set.
                VideoContentScreen(this@VideoContentFragment, viewModel, videoResponse) {
                    onVideoLoad?.invoke(it)
                }
            }
        }
        return tempView
    }

    private fun configureGloboCast(chromeCastId: String) {
        // Exactly one device-service config is passed, built from the given id, which may be
        // empty.
        val configurations = listOf(GoogleDeviceServiceConfig(chromeCastId))
        Globocast.configure(configurations, requireContext())
        // This fragment is registered for connection and media events here and removed again in
        // onDestroyView, so each view creation adds one listener pair and each view destruction
        // removes it.
        globoCast?.connector?.addConnectionListener(this)
        globoCast?.playback?.addMediaListener(this)
    }

    private fun setPlayerPlugins(chromeCastId: String? = null) {
        // The tracking URL is computed once, at registration: mainUrl when not blank, else the
        // current video's url, else null. The back and share listeners reuse this value, while the
        // title is read again at each click.
        val urlTrackEvent = viewModel.mainUrl.ifBlank { null }
            ?: viewModel.getCurrentVideo()?.url

        Loader.register(
            PlayerBackPlugin.listener(
                object : PlayerBackPlugin.Listener {
                    override fun onClick() {
                        playerEventsListener?.onBackButtonPressed()
                        sendClickEventBack(
                            urlTrackEvent,
                            viewModel.getCurrentVideo()?.title
                        )
                    }
                }
            ).entry
        )

        Loader.register(
            PipPlugin.listener(
                object : PipPlugin.Listener {
                    override fun onPipClick() {
                        enterPictureInPictureMode()
                    }
                }
            ).entry
        )
        // The cast button plugin is registered only for a non-null, non-empty cast id.
        if (!chromeCastId.isNullOrEmpty()) {
            Loader.register(
                CastPlugin.listener(
                    object : CastPlugin.Listener {
                        override fun onCastClick() {
                            turnOnCast()
                        }
                    }
                ).entry
            )
        }
        Loader.register(
            PlayerSharePlugin.listener(
                object : PlayerSharePlugin.Listener {
                    override fun onShareClick() {
                        sendClickEventShareClick(urlTrackEvent, viewModel.getCurrentVideo()?.title)
                        playerEventsListener?.onShareButtonPressed(
                            viewModel.getCurrentVideo()?.url ?: ""
                        )
                    }
                }
            ).entry
        )
    }

    fun turnOnCast() {
        globoCast?.view?.showDeviceList(this.requireActivity())
    }

    internal fun exitFullScreenForPip() {
        // Only the requested orientation changes; isFullScreen and the hidden system bars stay as
        // they are.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }

    internal fun enterLayoutFullScreen() {
        // The orientation is chosen from the native core plugin's isPortrait flag, and full screen
        // is applied in both cases.
        if (NativeCorePlugin.isPortrait) {
            portraitOrientation()
            setFullScreen()
        } else {
            landScapeOrientation()
            setFullScreen()
        }
    }

    private fun setFullScreen() {
        activity?.let {
            // In background mode the system bars are left untouched, but the player is still
            // switched to full screen and isFullScreen still becomes true. Nothing here runs when
            // no activity is attached.
            if (!configuration.videoAsBackground) {
                WindowCompat.setDecorFitsSystemWindows(it.window, false)
                WindowInsetsControllerCompat(
                    it.window,
                    it.window.decorView
                ).let { controller ->
                    controller.hide(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
                    // Hidden bars come back temporarily on a swipe from the screen edge, then hide
                    // again.
                    controller.systemBarsBehavior =
                        WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
            }

            player?.setFullscreen(true)

            isFullScreen = true
        }
    }

    /** Releases the orientation lock and shows the system bars again. */
    internal fun exitLayoutToFullscreen() {
        // Unlike setFullScreen, this restores the bars whatever videoAsBackground is, and
        // requireActivity throws if the fragment is detached.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        activity?.let {
            WindowCompat.setDecorFitsSystemWindows(it.window, true)
            WindowInsetsControllerCompat(
                it.window,
                it.window.decorView
            ).show(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())

            player?.setFullscreen(false)

            isFullScreen = false
        }
    }

    /**
     *  Re-enters full screen when resumed in landscape.
     */
    override fun onResume() {
        super.onResume()

        // The landscape check reads resources.configuration, which landScapeOrientation and
        // portraitOrientation also write. Re-entry happens only on Android 11 (API level R) and
        // newer.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            enterLayoutFullScreen()
        }
    }

    fun isPlaying(): Boolean {
        return player?.state == io.meltaria.player.Player.State.PLAYING
    }

    override fun onDestroy() {
        super.onDestroy()
        // Teardown order: stop the sensor, stop and detach the player, then unregister plugins,
        // drop references and clear the orchestrator's listeners.
        orientationListener?.disable()
        player?.stop()
        player?.stopListening()
        player?.onDestroyView()

        // The Loader registry keeps plugins across Player instances, so they are removed here by
        // name.
        unregisterPlayerPlugins()
        playerEventsListener = null
        player = null
        playerView = null
        ActionOrchestrator.clearListeners()
    }

    private fun unregisterPlayerPlugins() {
        // The cast plugin is unregistered even when setPlayerPlugins skipped it for an empty cast
        // id.
        Loader.unregisterPlugin(CastPlugin.name)
        // The native core plugin is removed by a literal name, while the others use their plugin's
        // name constant.
        Loader.unregisterPlugin("NativeCorePlugin")
        Loader.unregisterPlugin(PlayerBackPlugin.name)
        Loader.unregisterPlugin(PlayerSharePlugin.name)
        Loader.unregisterPlugin(PipPlugin.name)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The sensor listener is disabled and dropped with the view, because
        // setupPhysicalScreenOrientationListener creates a new one on each onCreateView.
        decorView = null
        orientationListener?.disable()
        orientationListener = null
        globoCast?.connector?.removeConnectionListener(this)
        globoCast?.playback?.removeMediaListener(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Only landscape and portrait act; any other orientation value just prints a message.
        updateScreenConfiguration(newConfig.orientation)
    }

    private fun updateScreenConfiguration(orientation: Int) {
        when (orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                landScapeOrientation()
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                portraitOrientation()
            }
            else -> {
                System.out.println("Not implemented")
            }
        }
    }

    private fun landScapeOrientation() {
        // Writing the orientation into the shared resources configuration makes later reads, such
        // as onResume's check, see landscape before the system reports it.
        resources.configuration.orientation = Configuration.ORIENTATION_LANDSCAPE
        // The sensor variant allows either landscape direction while still blocking portrait.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

    private fun portraitOrientation() {
        resources.configuration.orientation = Configuration.ORIENTATION_PORTRAIT
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }

    private fun setupPhysicalScreenOrientationListener() {
        // With enableChangeOrientation off, no sensor listener is created and the orientation set
        // by the other methods stays locked.
        if (configuration.enableChangeOrientation) {
            orientationListener =
                object : OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {
                    override fun onOrientationChanged(rotationInDegrees: Int) {
                        // When the phone is held in the landscape band and system auto-rotate is
                        // on, the orientation lock is released to UNSPECIFIED so the system can
                        // rotate the activity.
                        if (userPhysicallyTurnedCellPhoneInLandscapeMode(rotationInDegrees) && autoRotationIsEnabled()) {
                            activity?.requestedOrientation =
                                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                        }
                    }
                }

            // The listener is enabled only when the device has a sensor that can report
            // orientation.
            if (orientationListener?.canDetectOrientation() == true) {
                orientationListener?.enable()
            }
        }
    }

    /**
     * Any reading from 71 through 290 degrees counts, for example 90, 180 and 270, while 30 and
     * 300 do not. The listener's unknown value of -1, reported when the device lies flat, is also
     * outside the range.
     */
    private fun userPhysicallyTurnedCellPhoneInLandscapeMode(rotationInDegrees: Int) =
        rotationInDegrees in 71..290

    internal fun startPlayer(fragment: Fragment) {
        // commitAllowingStateLoss does not throw after the state has been saved, but the
        // replacement can then be lost if the activity is recreated.
        childFragmentManager.beginTransaction()
            .replace(com.selvoro.videocontent.R.id.player_container, fragment)
            .commitAllowingStateLoss()
    }

    private fun createPlayerView(): View {
        // The content root only supplies layout parameters; the view is not attached because
        // attachToRoot is false.
        return LayoutInflater.from(context).inflate(
            com.selvoro.videocontent.R.layout.native_compose_player_container,
            activity?.findViewById(android.R.id.content),
            false
        )
    }

    internal fun playVideo(videoIdOrUrl: String?) {
        // While a cast session is connected, the argument is ignored and castVideo sends the view
        // model's current cast video instead.
        val isConnected = globoCast?.connector?.isConnected
        if (isConnected == true) {
            castVideo()
        } else {
            // A new map on each call keeps options from an earlier video out of this one.
            optionMap = HashMap<String, Any>()

            configureVideoOptions()
            // Low quality is written after configureVideoOptions, so it is the value the player
            // gets.
            optionMap[PlayerOption.VIDEO_QUALITY.value] = PlayerOption.QualityOption.LOW
            val options = Options(
                videoIdOrUrl,
                mimeType = PlayerMimeType.VIDEO_ID.value,
                options = optionMap
            )
            // The player is stopped before it is reconfigured with the new Options. The mime type
            // is always VIDEO_ID, whether the argument is an id or a URL.
            player?.stop()
            player?.configure(options)
        }
    }

    private fun configureVideoOptions() {
        setUserData()
        setCommercialData()
        setMetricsCustomData()
        setCommercialsCustomData()
        setFeatures(configuration.videoAsBackground)
        // Configuring options can have a side effect: open-as-fullscreen or background mode switch
        // the window to full screen here.
        if (configuration.openAsFullscreen || configuration.videoAsBackground) {
            setFullScreen()
        }
    }

    private fun setFeatures(disableFeatures: Boolean) {
        // One flag drives five options. Background mode sets chromeless, no picture-in-picture, no
        // ads, loop and audio-focus handling all to true; otherwise all five are false.
        optionMap[MeltariaOption.CHROMELESS.value] = disableFeatures
        optionMap[PlayerOption.DISABLE_PICTURE_IN_PICTURE_MODE.value] = disableFeatures
        optionMap[PlayerOption.DISABLE_ADS.value] = disableFeatures
        optionMap[MeltariaOption.LOOP.value] = disableFeatures
        optionMap[MeltariaOption.HANDLE_AUDIO_FOCUS.value] = disableFeatures
    }

    private fun setCommercialData() {
        // With no commercial block, no ad options are set; inside it, each option is added only
        // when its value is non-null.
        viewModel.videoContentConfiguration.commercial?.run {
            adUnit?.let { optionMap[PlayerOption.AD_UNIT.value] = it }
            adCmsId?.let { optionMap[PlayerOption.AD_CMS.value] = it }
            adAccountId?.let { optionMap[PlayerOption.AD_ACCOUNT.value] = it }
            // The id goes in as its SHA-256 digest, not as the raw value.
            globoId?.let { optionMap[PlayerOption.AD_PUBLISHER_PROVIDED_ID.value] = it.digestSha256() }
        }
    }

    private fun setMetricsCustomData() {
        viewModel.videoContentConfiguration.metrics?.run {
            // Whenever metrics is present, the endpoint-key map is added even if empty. For
            // example, with only userId set, it holds just user_id.
            val endpointKeys = mutableMapOf<String, Any>()
            appInstanceId?.let { endpointKeys["app_instance_id"] = it }
            apiSecret?.let { endpointKeys["api_secret"] = it }
            firebaseAppId?.let {
                endpointKeys["firebase_app_id"] = it
            }
            userId?.let { endpointKeys["user_id"] = it }

            optionMap[PlayerOption.GA4_ENDPOINT_KEYS.value] = endpointKeys
            ga4EventParams?.let { optionMap[PlayerOption.GA4_EVENT_PARAMS.value] = it }
            ga4UserProperties?.let { optionMap[PlayerOption.GA4_USER_PROPERTIES.value] = it }
        }
    }

    private fun setUserData() {
        viewModel.videoContentConfiguration.glbIdToken?.let {
            optionMap[PlayerOption.TOKEN.value] = it
        }
    }

    private fun setCommercialsCustomData() {
        // These values come from the view model's configuration, so a token set later by
        // updateVideoToLoggedUser is picked up on the next playVideo.
        val videoUrl = viewModel.videoContentConfiguration.videoIdOrUrl
        val glbIdToken = viewModel.videoContentConfiguration.glbIdToken

        commercialCustomData["permutive"] = Commercial.getPermutiveCurrentSegments()
        // At most one scheme prefix is dropped: https first, then http. A value with neither
        // prefix passes through unchanged, and a null URL stays null.
        commercialCustomData["tvg_url"] =
            videoUrl?.removePrefix("https://")?.removePrefix("http://")
        commercialCustomData["tipo_pagina"] = "video"
        commercialCustomData["glb_id"] = glbIdToken
        // A non-null token gives "logado"; without one the value is "anonimo".
        commercialCustomData["glb_tipo"] =
            if (glbIdToken != null) "logado" else "anonimo"

        optionMap[PlayerOption.AD_CUSTOM_DATA.value] = commercialCustomData
    }

    @Deprecated(message = "Trocar por apenas startActivity(intent)")
    fun updateVideoToLoggedUser(token: String) {
        // The token is stored first so that the replay below sends it through setUserData and
        // setCommercialsCustomData.
        this.viewModel.videoContentConfiguration.glbIdToken = token
        val currentVideo = this.viewModel.getCurrentVideo()
        // A null or empty current video id triggers no playback; it is reported as a generic error
        // instead.
        if (!currentVideo?.id.isNullOrEmpty()) {
            playVideo(currentVideo?.id)
        } else {
            this.playerEventsListener?.onGenericError(null, "Vídeo ID inválido")
        }
    }

    private fun autoRotationIsEnabled(): Boolean {
        // When the setting cannot be read, 0 is used, so any failure counts as auto-rotate off.
        val enabledDefault = 0
        val isAutoRotationActive = try {
            Settings.System.getInt(
                requireActivity().contentResolver,
                Settings.System.ACCELEROMETER_ROTATION,
                enabledDefault
            )
        } catch (e: Exception) {
            enabledDefault
        }
        // Only the exact value 1 means auto-rotate is on.
        return isAutoRotationActive == 1
    }

    fun enterPictureInPictureMode() {
        // In full screen, the orientation is locked to portrait before entering
        // picture-in-picture.
        if (isFullScreen) {
            exitFullScreenForPip()
        }
        // Playback is resumed right after entering picture-in-picture.
        player?.enterPictureInPictureMode()
        player?.play()
    }

    fun stopVideo(): Boolean? {
        return player?.stop()
    }

    fun playVideo(): Boolean? {
        return player?.play()
    }

    fun pauseVideo(): Boolean? {
        return player?.pause()
    }

    internal fun playCastVideo(): Unit? {
        return globoCast?.playback?.play()
    }

    internal fun pauseCastVideo(): Unit? {
        return globoCast?.playback?.pause()
    }

    fun setOnVideoLoadListener(onVideoLoad: (VideoContentDomain) -> Unit) {
        this.onVideoLoad = onVideoLoad
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        // On leaving picture-in-picture while still marked full screen, the portrait lock is
        // applied again.
        if (isInPictureInPictureMode.not() && isFullScreen) {
            exitFullScreenForPip()
        }
        // onCreateView reads this flag to decide whether to register plugins.
        viewModel.isInPictureInPictureMode().value = isInPictureInPictureMode
    }

    private fun castVideo() {
        // With no current cast video nothing is sent, and the local player is left as it is.
        val currentCastVideo = viewModel.getCurrentCastVideo()
        currentCastVideo?.let { media ->
            globoCast?.playback?.cast(media)
        }
    }

    override fun onGlobocastConnect(device: Device) {
        // Local playback pauses before the media is sent to the newly connected device.
        player?.pause()
        viewModel.castState = true
        castVideo()
    }

    override fun onGlobocastConnectionFailed(error: GlobocastError) {
        // The flag records whether the failure is an install error; the error dialog is shown in
        // either case.
        viewModel.isCastConnectionError().value = error.isInstallError()
        viewModel.showDialogError.value = true
    }

    override fun onGlobocastDisconnect(lastPlaybackInfo: PlaybackInfo?) {
        // The connector is told to disconnect, then local playback restarts on the current video
        // id through playVideo.
        globoCast?.connector?.disconnect()
        viewModel.castState = false
        playVideo(viewModel.getCurrentVideo()?.id)
    }

    override fun onGlobocastEndPlayingMedia(lastPlaybackInfo: PlaybackInfo?) {
        // The view model is updated first, then whatever getCurrentCastVideo returns is cast.
        viewModel.onCastComplete()
        castVideo()
    }

    override fun onGlobocastMediaStateUpdate(state: PlaybackInfo.State) {
        // State updates are only logged under the CASTING tag; they drive no other behavior.
        Log.i("CASTING", "onGlobocastMediaStateUpdate: $state")
    }

    override fun onGlobocastChangeLanguageSettings(languageSettings: LanguageSettings) {
        // Language changes are ignored
    }
}

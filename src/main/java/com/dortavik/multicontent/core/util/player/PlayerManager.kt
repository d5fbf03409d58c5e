/*
 * Hosts a video player fragment in the multi_content_top_video container and ties its life to a
 * Lifecycle it observes. onCreate initializes the player library, registers the mute, mute-overlay
 * and close plugins, then creates the player and binds its events. configurePlayer builds the
 * media options, including optional ad and GA4 metric data, and reconfigures the current player;
 * it only takes effect after onCreate has created one. Player callbacks and plugin clicks become
 * PlayerEventActions, emitted from coroutines in the lifecycle's scope onto one shared StateFlow.
 * Both onPause and the close plugin stop and destroy the player, null it out and unregister the
 * plugins.
 */
package com.dortavik.multicontent.core.util.player

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import com.selvoro.architecture.extension.digestSha256
import com.selvoro.video.player.Player
import com.selvoro.video.player.PlayerOption
import com.selvoro.video.player.base.PlayerMimeType
import com.dortavik.multicontent.R
import com.dortavik.multicontent.core.util.getConnectionType
import com.dortavik.multicontent.core.util.player.plugins.ClosePlayerPlugin
import com.dortavik.multicontent.core.util.player.plugins.MuteOverlayPlugin
import com.dortavik.multicontent.core.util.player.plugins.MutePlugin
import io.meltaria.player.base.Event
import io.meltaria.player.base.Options
import io.meltaria.player.plugin.Loader
import io.meltaria.player.plugin.PluginEntry
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

private const val USER_ID = "user_id"
private const val FIREBASE_APP_ID = "firebase_app_id"
private const val APP_INSTANCE_ID = "app_instance_id"
private const val API_SECRET = "api_secret"

/**
 * When videoOnTopParameters is null, configurePlayer sends no ad or metric options.
 */
class PlayerManager(
    private val context: Context,
    private val lifecycle: Lifecycle,
    private val fragmentManager: FragmentManager,
    private val videoOnTopParameters: VideoOnTopParameters?,
) : DefaultLifecycleObserver {
    /**
     * This is null before onCreate and again after onPause or a close click. Every use goes
     * through ?., so calls made while it is null do nothing.
     */
    var player: Player? = null

    /**
     * Set by configurePlayer and reported in WillPlay.
     */
    private var videoId: String? = null

    // WillPlay is emitted once per playback, until the video completes
    private var willPlayDone: Boolean = false
    /**
     * The flow starts at Idle. StateFlow drops a value equal to the current one, so a repeated
     * singleton event such as Playing does not reach collectors again. Each new instance of the
     * data-carrying classes is distinct, because they don't override equals.
     */
    private val _playerEventActions: MutableStateFlow<PlayerEventActions> = MutableStateFlow(PlayerEventActions.Idle)
    val playerEventActions: StateFlow<PlayerEventActions> = _playerEventActions


    /**
     * Adding the observer to a lifecycle that is already created replays onCreate at once, so the
     * player is built even if the manager is constructed late.
     */
    init {
        lifecycle.addObserver(this)
    }

    /**
     * The plugins are registered before the player is created. The null check keeps an existing
     * player from being replaced and its events from being bound twice.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        io.meltaria.player.Player.initialize(context)
        Loader.register(setupMutePlugin())
        Loader.register(setupMuteOverlayPlugin())
        Loader.register(setupClosePlugin())
        if (player == null) {
            initializePlayer()
            bindPlayerEvents()
        }
    }

    /**
     * Same teardown as the close plugin, but it emits Closed. The plugins are registered again
     * only by a later onCreate.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        lifecycle.coroutineScope.launch {
            player?.stop()
            player?.destroy()
            player = null
            Loader.unregisterPlugin(MutePlugin.name)
            Loader.unregisterPlugin(MuteOverlayPlugin.name)
            Loader.unregisterPlugin(ClosePlayerPlugin.name)
            _playerEventActions.emit(PlayerEventActions.Closed)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        lifecycle.removeObserver(this)
    }

    /**
     * Player is a Fragment here. It replaces whatever is in the container, and the FragmentManager
     * applies the commit asynchronously.
     */
    private fun initializePlayer() {
        val player = Player()
        this.player = player

        fragmentManager.beginTransaction().apply {
            replace(R.id.multi_content_top_video, player)
            commit()
        }
    }

    /**
     * Called only right after initializePlayer, so each new player gets its own listeners.
     */
    private fun bindPlayerEvents() {
        player?.on(Event.WILL_PLAY.value) {
            if (!willPlayDone) {
                willPlayDone = true
                lifecycle.coroutineScope.launch {
                    _playerEventActions.emit(PlayerEventActions.WillPlay(videoId, getConnectionType(context).value))
                }
            }
        }

        player?.on(Event.PLAYING.value) {
            lifecycle.coroutineScope.launch {
                _playerEventActions.emit(PlayerEventActions.Playing)
            }
        }

        player?.on(Event.DID_COMPLETE.value) {
            lifecycle.coroutineScope.launch {
                _playerEventActions.emit(PlayerEventActions.DidComplete)
            }
            willPlayDone = false
        }

        player?.on(Event.ERROR.value) {
            lifecycle.coroutineScope.launch {
                _playerEventActions.emit(PlayerEventActions.Error)
            }
        }
    }

    fun configurePlayer(id: Long? = null, videoUrl: String? = null) {
        val optionMap: HashMap<String, Any> = hashMapOf()
        // The numeric id wins over the URL. An id of 42 gives videoId "42"; a null id with a URL
        // gives the URL text; if both are null, the template yields the string "null".
        val mediaID: Any? = id ?: videoUrl
        videoId = "$mediaID"
        // The back button option is always set. Ad and metric options are added only when
        // videoOnTopParameters exists.
        optionMap[PlayerOption.ENABLE_BACK_BUTTON.value] = true

        videoOnTopParameters?.let {
            setupCommercialData(optionMap, it)
            setupMetricData(optionMap, it)
        }

        val options = Options(
            videoId,
            PlayerMimeType.VIDEO_ID.value,
            optionMap,
        )

        // Resets the WillPlay guard so the new media emits WillPlay once. stop runs before
        // configure on the existing player; with no player nothing is configured, although videoId
        // has already changed.
        willPlayDone = false
        player?.apply {
            stop()
            configure(options)
        }
    }

    private fun setupCommercialData(opt: HashMap<String, Any>, videoOnTopParameters: VideoOnTopParameters) {
        videoOnTopParameters.commercial?.adUnit?.let { opt[PlayerOption.AD_UNIT.value] = it }
        videoOnTopParameters.commercial?.adCmsId?.let { opt[PlayerOption.AD_CMS.value] = it }
        videoOnTopParameters.commercial?.adAccountId?.let { opt[PlayerOption.AD_ACCOUNT.value] = it }
        // The globoId value goes through digestSha256 before being sent as the publisher-provided
        // id. The other commercial values are passed as they are.
        videoOnTopParameters.commercial?.globoId?.let { opt[PlayerOption.AD_PUBLISHER_PROVIDED_ID.value] = it.digestSha256() }
    }

    private fun setupMetricData(opt: HashMap<String, Any>, videoOnTopParameters: VideoOnTopParameters) {
        // LinkedHashMap keeps insertion order. The map is put into the options even when metrics
        // is null, in which case it stays empty.
        val ga4EndpointHashMap: HashMap<String, String> = linkedMapOf()
        videoOnTopParameters.metrics?.appInstanceId?.let { ga4EndpointHashMap["app_instance_id"] = it }
        videoOnTopParameters.metrics?.apiSecret?.let { ga4EndpointHashMap["api_secret"] = it }
        videoOnTopParameters.metrics?.firebaseAppId?.let { ga4EndpointHashMap["firebase_app_id"] = it }
        videoOnTopParameters.metrics?.userId?.let { ga4EndpointHashMap["user_id"] = it }
        opt[PlayerOption.GA4_ENDPOINT_KEYS.value] = ga4EndpointHashMap

        videoOnTopParameters.metrics?.ga4EventParams?.let { opt[PlayerOption.GA4_EVENT_PARAMS.value] = it }
        videoOnTopParameters.metrics?.ga4UserProperties?.let { opt[PlayerOption.GA4_USER_PROPERTIES.value] = it }
    }

    /**
     * Each plugin setup wraps a listener that turns a click into an event, reads the connection
     * type at the moment of the click, and returns the entry that onCreate registers.
     */
    private fun setupMutePlugin(): PluginEntry.Core {
        return MutePlugin.listener(
            object : MutePlugin.Listener {
                override fun onClick(id: String?, currentTime: Double?, volume: Volume) {
                    lifecycle.coroutineScope.launch {
                        _playerEventActions.emit(PlayerEventActions.OnClickMute(id, currentTime, getConnectionType(context).value, volume))
                    }
                }
            },
        ).entry
    }

    private fun setupMuteOverlayPlugin(): PluginEntry.Core {
        return MuteOverlayPlugin.listener(
            object : MuteOverlayPlugin.Listener {
                override fun onClick(id: String?, currentTime: Double?, volume: Volume) {
                    lifecycle.coroutineScope.launch {
                        _playerEventActions.emit(PlayerEventActions.OnClickOverlayMute(id, currentTime, getConnectionType(context).value, volume))
                    }
                }
            },
        ).entry
    }

    private fun setupClosePlugin(): PluginEntry.Core {
        return ClosePlayerPlugin.listener(
            object : ClosePlayerPlugin.Listener {
                // Tears the player down and unregisters the plugins as onPause does, then emits
                // OnClickClose with the id and position reported by the plugin.
                override fun onClick(id: String?, currentTime: Double?) {
                    lifecycle.coroutineScope.launch {
                        player?.stop()
                        player?.destroy()
                        player = null
                        Loader.unregisterPlugin(MutePlugin.name)
                        Loader.unregisterPlugin(MuteOverlayPlugin.name)
                        Loader.unregisterPlugin(ClosePlayerPlugin.name)
                        _playerEventActions.emit(PlayerEventActions.OnClickClose(id, currentTime, getConnectionType(context).value))
                    }
                }
            },
        ).entry
    }
}

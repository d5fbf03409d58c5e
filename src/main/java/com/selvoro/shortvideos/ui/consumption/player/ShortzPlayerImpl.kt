/*
 * Wraps the video library's Player behind ShortzPlayer. The constructor builds one Options object
 * that is reused by every configure call: chromeless, no ads, no background or picture-in-picture
 * playback, the loop flag and analytics parameters. initialize creates the Player, and until then
 * most methods do nothing because they go through a null player. changeMedia and refresh stop the
 * player and reconfigure it with the shared options, and event callbacks are attached through
 * player.on.
 */
package com.selvoro.shortvideos.ui.consumption.player

import android.content.Context
import androidx.fragment.app.Fragment
import com.selvoro.shortvideos.ui.consumption.analytics.PlayerGAMetrics
import com.selvoro.video.player.Player
import com.selvoro.video.player.PlayerOption
import com.selvoro.video.player.base.PlayerMimeType
import io.meltaria.player.base.MeltariaOption
import io.meltaria.player.base.Event
import io.meltaria.player.base.Options

class ShortzPlayerImpl(
    hasPlayerLoopFlag: Boolean,
    playerGAMetrics: PlayerGAMetrics? = null
) : ShortzPlayer {
    /**
     * Null until initialize runs; each initialize call replaces it with a new instance.
     */
    private var player: Player? = null

    private var mediaSuccess: (() -> Unit)? = null
    private var mediaError: (() -> Unit)? = null
    /**
     * The player that already has PLAYING and ERROR listeners, compared by identity so that a
     * player created by a later initialize gets its own listeners.
     */
    private var mediaListenersOwner: Player? = null

    /**
     * Shared and mutated: changeMedia sets its source, so refresh reloads the last media id.
     */
    private val options: Options

    private companion object {
        @Deprecated("")
        const val GA_PRODUCT_UA = "UA-00000000-0"
    }

    init {
        val mimeType = PlayerMimeType.VIDEO_ID
        val featuresMap = hashMapOf<String, Any>(
            MeltariaOption.CHROMELESS.value to true,
            PlayerOption.DISABLE_BACKGROUND_PLAYBACK.value to true,
            PlayerOption.DISABLE_PICTURE_IN_PICTURE_MODE.value to true
        )
        // Analytics endpoint keys and user properties are added only when playerGAMetrics is
        // present; otherwise the event params hold just the fixed dimension entry.
        playerGAMetrics?.apply {
            featuresMap[PlayerOption.GA4_ENDPOINT_KEYS.value] = mapOf(
                "app_instance_id" to appInstanceId,
                "api_secret" to apiSecret,
                "firebase_app_id" to firebaseAppId,
                "user_id" to userId
            )
            // The fixed dimension entry goes in first and customEventsParams is merged after it,
            // so a custom entry with the same key replaces it.
            featuresMap[PlayerOption.GA4_EVENT_PARAMS.value] =
                hashMapOf(Pair("dimension140", "vertical")).apply {
                    customEventsParams?.let {
                        putAll(it)
                    }
                }

            userCustomEventsParams?.let {
                featuresMap[PlayerOption.GA4_USER_PROPERTIES.value] = it
            }
        } ?: run {
            featuresMap[PlayerOption.GA4_EVENT_PARAMS.value] = hashMapOf(
                Pair("dimension140", "vertical")
            )
        }

        // These are set after the metrics block, so they apply whether or not metrics were given.
        featuresMap[PlayerOption.DISABLE_ADS.value] = true
        featuresMap[MeltariaOption.LOOP.value] = hasPlayerLoopFlag
        featuresMap[MeltariaOption.HANDLE_AUDIO_FOCUS.value] = false

        options = Options(
            mimeType = mimeType.value,
            options = featuresMap
        )
    }

    /**
     * Stops and reconfigures the current player with the new source id; a later PLAYING event
     * calls the latest onSuccess and then play, and an ERROR event calls the latest onError.
     */
    override fun changeMedia(id: String, onSuccess: () -> Unit, onError: () -> Unit) {
        options.source = id
        player?.stop()
        player?.configure(options)

        // onSuccess runs before play is called. Listeners are added once per player and call the
        // callbacks of the latest media.
        mediaSuccess = onSuccess
        mediaError = onError
        if (mediaListenersOwner !== player) {
            mediaListenersOwner = player
            player?.on(Event.PLAYING.value) {
                mediaSuccess?.invoke()
                play()
            }
            player?.on(Event.ERROR.value) {
                mediaError?.invoke()
            }
        }
    }

    override fun onComplete(callback: () -> Unit) {
        player?.on(Event.DID_COMPLETE.value) {
            callback.invoke()
        }
    }

    /**
     * Throws if initialize has not run, since a null player cannot be cast to Fragment.
     */
    override fun getFragment() = player as Fragment

    override fun destroy() {
        player?.destroy()
    }

    /**
     * The library is initialized only for a non-null context, but a new fullscreen Player is
     * created either way.
     */
    override fun initialize(context: Context?) {
        context?.let {
            io.meltaria.player.Player.initialize(context)
        }
        player = Player().apply {
            setFullscreen(true)
        }
    }

    override fun play() {
        player?.play()
    }

    override fun pause() {
        player?.pause()
    }

    override fun isPlaying(): Boolean = getState() == PlayerState.PLAYING

    override fun onReady(callback: (Long) -> Unit) {
        player?.on(Event.READY.value) {
            player?.let {
                // The duration is treated as seconds and converted to milliseconds, for example
                // 12.5 gives 12500; with no active playback the result is 0.
                val totalTime = (it.core?.activePlayback?.duration ?: 0.0) * 1000

                callback(totalTime.toLong())
            }
        }
    }

    override fun onPlaying(callback: () -> Unit) {
        player?.on(Event.PLAYING.value) {
            callback()
        }
    }

    override fun onPaused(callback: () -> Unit) {
        player?.on(Event.DID_PAUSE.value) {
            callback()
        }
    }

    override fun onLoop(callback: () -> Unit) {
        player?.on(Event.DID_LOOP.value) {
            callback()
        }
    }

    /**
     * Any library state other than PLAYING, including a missing player, maps to PAUSED.
     */
    override fun getState(): PlayerState = if (player?.state == io.meltaria.player.Player.State.PLAYING) {
        PlayerState.PLAYING
    } else {
        PlayerState.PAUSED
    }

    /**
     * Reloads the source set by the last changeMedia without changing the stored media callbacks.
     */
    override fun refresh() {
        player?.stop()
        player?.configure(options)
    }
}

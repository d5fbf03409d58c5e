/*
 * Defines the public player API and a fluent Builder that creates the internal AlroTorPlayerImpl.
 * Each Builder setter stores one option and returns the same Builder, so calls can be chained.
 * build() fills any option left unset with a default: the light theme, autoplay on and the bundled
 * play notification icon.
 */
package com.selvoro.audiopubplayer

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.selvoro.audiopubplayer.model.AlroTorPlayerMetadata
import com.selvoro.audiopubplayer.model.AlroTorTheme

interface AlroTorPlayer {
    fun createPlayer(playerMetadata: AlroTorPlayerMetadata)
    /**
     * The implementation adds the activity and the optional bottomNavViewResId as a pair to the
     * shared list of running activities.
     */
    fun recreateView(activity: FragmentActivity, bottomNavViewResId: Int? = null)
    fun showPlayerView()
    fun hidePlayerView()
    fun closePlayer()
    fun play()
    fun pause()
    fun getMinimizedPlayerViewHeight(): Float
    fun isPlaying(): Boolean
    fun isVisible(): Boolean
    fun setPlayerListener(listener: com.selvoro.audiopubplayer.AlroTorPlayerListener?)
    fun getCurrentTimeMilliseconds(): Int

    class Builder {
        /**
         * This has no default and build() reads it, so calling build() before applicationContext
         * throws UninitializedPropertyAccessException.
         */
        private lateinit var context: Context
        private var theme: AlroTorTheme? = null
        private var isAutoPlayEnabled: Boolean? = true
        private var notificationIcon: Int? = null

        fun applicationContext(context: Context): Builder {
            this.context = context
            return this
        }

        fun theme(theme: AlroTorTheme): Builder {
            this.theme = theme
            return this
        }

        fun isAutoPlayEnabled(isAutoPlayEnabled: Boolean): Builder {
            this.isAutoPlayEnabled = isAutoPlayEnabled
            return this
        }

        fun notificationIcon(notificationIcon: Int): Builder {
            this.notificationIcon = notificationIcon
            return this
        }

        /**
         * Options are read only here, so setters called after build() do not affect the returned
         * player.
         */
        fun build(): AlroTorPlayer {
            return AlroTorPlayerImpl(
                context = context,
                theme = theme ?: AlroTorTheme.LIGHT,
                isAutoPlayEnabled = isAutoPlayEnabled ?: true,
                notificationIcon = notificationIcon ?: R.drawable.notification_icon_play,
            )
        }
    }

    companion object {
        const val TAG = "AlroTorPlayer"
    }
}

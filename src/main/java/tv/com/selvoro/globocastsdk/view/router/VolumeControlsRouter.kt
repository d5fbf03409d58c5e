/*
 * Mirrors the device's music stream volume onto the cast playback. configureSystemVolumeObserver
 * records the starting level and registers an observer on system settings. On each settings
 * change, the current and maximum music volume are read, and their ratio is forwarded to the
 * playback only if the level differs from the last one recorded.
 */
package tv.com.selvoro.globocastsdk.view.router

import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.annotation.VisibleForTesting
import tv.com.selvoro.globocastsdk.core.DevicePlayback

class VolumeControlsRouter(private val playback: DevicePlayback) {

    /**
     * Last level recorded or forwarded; if it is still null, the next update always forwards.
     */
    private var lastVolumeLevel: Int? = null

    fun configureSystemVolumeObserver(context: Context) {

        this.lastVolumeLevel = this.currentVolume(context)

        // Registered on the application context with descendant notifications enabled, and its
        // callbacks run on the main looper.
        context.applicationContext.contentResolver.registerContentObserver(
            Settings.System.CONTENT_URI,
            true,
            object : ContentObserver(Handler(Looper.getMainLooper())) {

                override fun onChange(selfChange: Boolean) {
                    this@VolumeControlsRouter.onUpdateVolume(context)
                }

                override fun deliverSelfNotifications(): Boolean = false
            }
        )
    }

    @VisibleForTesting
    fun onUpdateVolume(context: Context) {
        val currentVolume = this.currentVolume(context)
        val maximumVolume = this.maximumVolume(context)
        this.changeVolume(currentVolume, maximumVolume)
    }

    private fun currentVolume(context: Context): Int {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        // Falls back to 0 when no AudioManager is available.
        return audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
    }

    private fun maximumVolume(context: Context): Int {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        return audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 0
    }

    private fun changeVolume(currentVolumeLevel: Int, maximumVolume: Int) {
        // A maximum of 0 skips the update, avoiding division by zero; for example, level 5 of 15
        // sends 0.333 to the playback.
        if (maximumVolume > 0) {
            val lastVolumeLevel = this.lastVolumeLevel
            // Any settings change fires the observer, so this comparison filters out changes that
            // leave the music volume the same.
            if (lastVolumeLevel == null || currentVolumeLevel != lastVolumeLevel) {
                this.lastVolumeLevel = currentVolumeLevel
                this.playback.setVolume(currentVolumeLevel.toFloat() / maximumVolume)
            }
        }
    }
}

/*
 * Decorates the three DeviceService roles so that every command is handed to
 * ThreadingManager.default.runOnUI through onMain. Listener properties and current-state queries
 * go straight to the wrapped object on the calling thread. Listener getters and setters read and
 * write the wrapped object's listener, so the wrappers keep no state of their own.
 */
package tv.com.selvoro.chromecastdeviceservice

import tv.com.selvoro.globocastsdk.api.models.Language
import tv.com.selvoro.globocastsdk.api.models.LanguageSettings
import tv.com.selvoro.globocastsdk.api.models.Media
import tv.com.selvoro.globocastsdk.api.models.PlaybackInfo
import tv.com.selvoro.globocastsdk.commons.threading.ThreadingManager
import tv.com.selvoro.globocastsdk.core.deviceService.Device
import tv.com.selvoro.globocastsdk.core.deviceService.DeviceConnectionListener
import tv.com.selvoro.globocastsdk.core.deviceService.DeviceDiscoveryListener
import tv.com.selvoro.globocastsdk.core.deviceService.DevicePlaybackListener
import tv.com.selvoro.globocastsdk.core.deviceService.DeviceService
import tv.com.selvoro.globocastsdk.core.models.VolumeInfo

object GoogleCastThreadManager {

    /**
     * All commands in the nested wrappers pass through here, so changing how UI-thread dispatch
     * works affects discovery, connection and playback alike.
     */
    internal fun onMain(action: () -> Unit) {
        ThreadingManager.default.runOnUI(action)
    }

    class DiscoverService(private val discover: DeviceService.Discover) : DeviceService.Discover {

        override val serviceName: String
            get() = discover.serviceName

        override var listener: DeviceDiscoveryListener?
            get() = discover.listener
            set(value) {
                discover.listener = value
            }

        override fun beginDiscover() = onMain { onMain { discover.beginDiscover() } }

        override fun stopDiscover() = onMain { discover.stopDiscover() }
    }

    class ConnectorService(
        private val connector: DeviceService.Connector,
        private val service: GoogleDeviceService
    ) : DeviceService.Connector {

        override var listener: DeviceConnectionListener?
            get() = connector.listener
            set(value) {
                connector.listener = value
            }

        /**
         * The Boolean returned comes from service.owns(device), not from connector.tryConnect,
         * whose result is discarded. It reports only whether the device belongs to that service,
         * and it may be returned before the connect attempt has run.
         */
        override fun tryConnect(device: Device): Boolean {
            onMain {
                connector.tryConnect(device)
            }
            return service.owns(device)
        }

        /**
         * Same pattern as tryConnect: the disconnect goes to the main thread, and the answer is
         * ownership, not disconnect success.
         */
        override fun tryDisconnect(device: Device): Boolean {
            onMain {
                connector.tryDisconnect(device)
            }
            return service.owns(device)
        }
    }

    class PlaybackService(private val playback: DeviceService.Playback) : DeviceService.Playback {

        override var listener: DevicePlaybackListener?
            get() = playback.listener
            set(value) {
                playback.listener = value
            }

        override fun selectAudioLanguage(language: Language) = onMain {
            playback.selectAudioLanguage(language)
        }

        override fun selectSubtitleLanguage(language: Language?) = onMain {
            playback.selectSubtitleLanguage(language)
        }

        override fun requestUpdatedVolumeInfo() = onMain {
            playback.requestUpdatedVolumeInfo()
        }

        override fun cast(media: Media) = onMain {
            playback.cast(media)
        }

        override fun seek(progress: Float) = onMain {
            playback.seek(progress)
        }

        override fun play() = onMain {
            playback.play()
        }

        override fun pause() = onMain {
            playback.pause()
        }

        override fun stop() = onMain {
            playback.stop()
        }

        override fun setVolume(volume: Float) = onMain {
            playback.setVolume(volume)
        }

        override fun setMute(mute: Boolean) = onMain {
            playback.setMute(mute)
        }

        override fun applySeconds(seconds: Int) = onMain {
            playback.applySeconds(seconds)
        }

        /**
         * Queries are not routed through onMain because they must return a value synchronously,
         * which onMain cannot pass back. They run on whatever thread calls them.
         */
        override fun currentPlaybackInfo(): PlaybackInfo? = playback.currentPlaybackInfo()

        override fun currentPlayingMedia(): Media? = playback.currentPlayingMedia()

        override fun currentVolumeInfo(): VolumeInfo? = playback.currentVolumeInfo()

        override fun currentLanguageSettings(): LanguageSettings? = playback.currentLanguageSettings()
    }
}

/*
 * Wraps the shared Sdk for playback: commands go straight to sdk.devicePlayback, and the status
 * properties read Sdk again on each access instead of caching. One Sdk.MediaListener, registered
 * when the object is built, passes every Sdk media event on to the client listeners held in a
 * ListenerList. Entries whose get() returns null are skipped while passing events on.
 */
package tv.com.selvoro.globocastsdk.api.playback

import tv.com.selvoro.globocastsdk.api.models.LanguageSettings
import tv.com.selvoro.globocastsdk.api.models.Media
import tv.com.selvoro.globocastsdk.api.models.PlaybackInfo
import tv.com.selvoro.globocastsdk.commons.weakReferences.ListenerList
import tv.com.selvoro.globocastsdk.core.Sdk

class GlobocastPlayback {

    private val mediaListeners = ListenerList<GlobocastMediaListener>()

    private val sdk: Sdk get() = Sdk

    val castingMedia: Media?
        get() = sdk.castingMedia

    val isCasting: Boolean
        get() = sdk.isCasting
    val info: PlaybackInfo?
        get() = sdk.playbackInfo
    val languageSettings: LanguageSettings?
        get() = sdk.languageSettings

    fun cast(media: Media) {
        sdk.devicePlayback.castMedia(media)
    }

    fun play() {
        sdk.devicePlayback.play()
    }

    fun pause() {
        sdk.devicePlayback.pause()
    }
    fun stop() {
        sdk.devicePlayback.stop()
    }

    fun addMediaListener(listener: GlobocastMediaListener) {
        mediaListeners.addListener(listener)
    }

    fun removeMediaListener(listener: GlobocastMediaListener) {
        mediaListeners.removeListener(listener)
    }

    //region Sdk Listener Implementation

    private val sdkListener: Sdk.MediaListener = object : Sdk.MediaListener {

        override fun onSelectLanguageSettings(languageSettings: LanguageSettings) {
            // Each event is passed to every entry in the list, in list order.
            for (listener in mediaListeners.list) {
                listener.get()?.onGlobocastChangeLanguageSettings(languageSettings)
            }

        }

        override fun onStateUpdate(state: PlaybackInfo.State) {
            for (listener in mediaListeners.list) {
                listener.get()?.onGlobocastMediaStateUpdate(state)
            }
        }

        override fun onEndPlayingMedia(lastInfo: PlaybackInfo?) {
            for (listener in mediaListeners.list) {
                listener.get()?.onGlobocastEndPlayingMedia(lastInfo)
            }
        }
    }

    //endregion

    init {
        // Init blocks and property initializers run in source order, so sdkListener must stay
        // declared above this block or a null would be registered.
        sdk.addListener(sdkListener)
    }
}

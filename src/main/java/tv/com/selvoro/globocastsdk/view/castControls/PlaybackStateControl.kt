/*
 * Tracks a nullable on/off playback state and reports it to a weakly held observer. A toggle first
 * shows LOADING and asks the observer for the opposite state. A later changeDisplayingState call
 * records the confirmed state and clears the loading flag. A null state counts as unknown, and
 * toggling does nothing until a state arrives.
 */
package tv.com.selvoro.globocastsdk.view.castControls

import java.lang.ref.WeakReference

import tv.com.selvoro.globocastsdk.view.castControls.viewModels.PlaybackState

class PlaybackStateControl(isOn: Boolean?, observer: Observer) {
    /**
     * Held weakly, so once the observer is collected or onDestroy clears it, every display and
     * request call becomes a no-op.
     */
    private val observer: WeakReference<Observer> = WeakReference(observer)
    var isOn: Boolean? = isOn
        private set
    private var showingLoading: Boolean = false

    fun onDestroy() {
        observer.clear()
    }

    fun togglePlaybackState() {
        isOn?.let { isOn ->
            displayPlayingPlaybackState(null)
            // Set after LOADING is shown, so the next report replaces the spinner even if it
            // equals the old state.
            showingLoading = true
            requestCastPlaybackState(!isOn)
        }
    }

    fun changeDisplayingState(isOn: Boolean?) {
        // Repeated reports of the same state reach the observer again only while LOADING is shown.
        if (this.isOn != isOn || showingLoading) {
            showingLoading = false
            this.isOn = isOn
            displayPlayingPlaybackState(isOn)
        }
    }

    /**
     * The three null checks cover every Boolean? value, so exactly one branch fires.
     */
    private fun displayPlayingPlaybackState(playing: Boolean?) {
        when {
            playing == true -> observer.get()?.displayState(PlaybackState.ON, this)
            playing == false -> observer.get()?.displayState(PlaybackState.OFF, this)
            playing == null -> observer.get()?.displayState(PlaybackState.LOADING, this)
        }
    }

    private fun requestCastPlaybackState(playing: Boolean) {
        when {
            playing -> observer.get()?.requestStateIsOn(this)
            else -> observer.get()?.requestStateIsOff(this)
        }
    }

    interface Observer {
        fun displayState(
            state: PlaybackState,
            controls: PlaybackStateControl
        )

        fun requestStateIsOn(controls: PlaybackStateControl)
        fun requestStateIsOff(controls: PlaybackStateControl)
    }
}

/*
 * Connects a cast-controls view to a CastControlsInteractor. User actions are sent to the
 * interactor on a background thread, and interactor callbacks store the latest device, media and
 * playback data and post view updates to the UI thread. Play/pause and mute each go through their
 * own PlaybackStateControl: toggles ask it to flip state, and it calls back
 * `requestStateIsOn`/`requestStateIsOff` to issue commands and `displayState` to redraw. The view
 * is held weakly, so every update is skipped once the view is gone.
 */
package tv.com.selvoro.globocastsdk.view.castControls

import java.lang.ref.WeakReference

import tv.com.selvoro.globocastsdk.api.models.Media
import tv.com.selvoro.globocastsdk.api.models.PlaybackInfo
import tv.com.selvoro.globocastsdk.commons.threading.ThreadingManager
import tv.com.selvoro.globocastsdk.core.deviceService.Device
import tv.com.selvoro.globocastsdk.core.models.VolumeInfo
import tv.com.selvoro.globocastsdk.view.castControls.viewModels.PlaybackState
import tv.com.selvoro.globocastsdk.view.castControls.viewModels.PlaybackTime

class CastControlsController(
        private val interactor: CastControlsInteractor,
        internal val view: WeakReference<CastControlsView>) :
        CastControlsInteractor.Listener,
        PlaybackStateControl.Observer {

    var device: Device? = null
        private set

    var mediaInfo: Media? = null
        private set

    var playbackInfo: PlaybackInfo? = null
        private set

    var volumeInfo: VolumeInfo? = null
        private set

    // Control views controllers
    private val playPauseControl: PlaybackStateControl = PlaybackStateControl(null, this)
    private val muteControl: PlaybackStateControl = PlaybackStateControl(null, this)

    init {
        // Registering here means callbacks can arrive right after construction, even before
        // `loadDataToDisplay` is called.
        interactor.listener = this
    }

    fun onDestroy() {
        // Clearing the view first makes UI blocks that are still queued find null and do nothing.
        view.clear()
        interactor.onDestroy()
        playPauseControl.onDestroy()
        muteControl.onDestroy()
    }

    fun loadDataToDisplay() {
        onBackground {
            // No result is returned here; the session data comes back through the listener
            // callbacks below.
            interactor.requestCurrentSessionInfo()
        }
    }

    fun togglePlayingState() {
        onBackground {
            // The control decides the new state and answers through `requestStateIsOn` or
            // `requestStateIsOff`.
            playPauseControl.togglePlaybackState()
        }
    }

    fun toggleMuteState() {
        onBackground {
            muteControl.togglePlaybackState()
        }
    }

    fun stopPlayback() {
        onBackground {
            interactor.stopPlayback()
        }
    }

    fun seekPlayback(progress: Float) {
        onBackground {
            interactor.seek(progress)
        }
    }

    fun seekForward() {
        onBackground {
            interactor.seekForward(10)
        }
    }

    fun seekBackward() {
        onBackground {
            // The backward step is passed as a negative amount, unlike the positive amount passed
            // in `seekForward`.
            interactor.seekBackward(-10)
        }
    }

    //region CastControlsInteractor.Listener
    override fun mediaInfoDidUpdate(mediaInfo: Media?) {
        // changing displaying state to null, so the next update anyway updates the view
        if(mediaInfo?.id != this.mediaInfo?.id) {
            // If both the old and new media are null, their ids compare equal and no reset
            // happens.
            playPauseControl.changeDisplayingState(null)
        }

        this.mediaInfo = mediaInfo
        // A null media takes the `else` branch; a non-null one is smart-cast for `displayMedia`.
        when (mediaInfo) {
        // if received mediaInfo is not empty we display to user the content being presented
            is Media -> onMain { view.get()?.displayMedia(mediaInfo) }
        // if received mediaInfo is nil we display the media empty state
            else -> onMain { view.get()?.displayMediaEmptyState() }
        }
    }

    override fun connectedDeviceDidUpdate(device: Device?) {
        this.device = device
        when (device) {
        // if received device is not empty we display to user the connected device
            is Device -> onMain { view.get()?.displayDeviceInfo(device) }
        // if received device is nil we dismiss the controller's view,
        // as it only has meanings while we have a device connected
            else -> onMain { view.get()?.dismiss() }
        }
    }

    override fun playbackInfoDidUpdate(info: PlaybackInfo?) {
        // A null info is still stored but changes nothing on screen, so the last time and play
        // state stay displayed.
        playbackInfo = info

        when (info) {
            is PlaybackInfo -> {
                displayPlaybackTimePosition(info.position, info.duration)
                // The time is shown before the play/pause state; only the latter goes through the
                // control.
                displayPlayPauseState(info.state)
            }
            else -> { }
        }
    }

    override fun muteStateDidUpdate(isMuted: Boolean) {
        // The view is not updated directly here; the control reports back through `displayState`
        // when the shown state should change.
        muteControl.changeDisplayingState(isMuted)
    }

    override fun languageSettingsDidUpdate(hasLanguageSettings: Boolean) {
        onMain { view.get()?.displayLanguageSettingsAvailability(hasLanguageSettings) }
    }
    //endregion

    //region PlaybackStateControl.Observer
    override fun displayState(state: PlaybackState, controls: PlaybackStateControl) {
        // The control is matched against the two fields; any other control is ignored.
        when (controls) {
            playPauseControl -> onMain {
                view.get()?.displayPlayPauseState(state)
            }
            muteControl -> onMain {
                view.get()?.displayMuteState(state)
            }
        }
    }

    /**
     * "On" means playing for the play/pause control and muted for the mute control.
     */
    override fun requestStateIsOn(controls: PlaybackStateControl) {
        when (controls) {
            playPauseControl -> {
                interactor.resumePlayback()
            }
            muteControl -> {
                interactor.setMute(true)
            }
        }
    }

    override fun requestStateIsOff(controls: PlaybackStateControl) {
        when (controls) {
            playPauseControl -> {
                interactor.pausePlayback()
            }
            muteControl -> {
                interactor.setMute(false)
            }
        }
    }
    //endregion

    private fun displayPlayPauseState(state: PlaybackInfo.State) {
        when(state) {
            // PLAYING maps to true and PAUSED to false; any other state leaves the shown
            // play/pause state unchanged.
            PlaybackInfo.State.PLAYING, PlaybackInfo.State.PAUSED -> {
                playPauseControl.changeDisplayingState(state == PlaybackInfo.State.PLAYING)
            }
            else -> { }
        }
    }

    private fun displayPlaybackTimePosition(position: Float?, duration: Float?) {
        // The interactor builds the display model; a null result shows the empty time state.
        val timeViewModel = interactor.getTimeViewModel(position, duration)
        when (timeViewModel) {
            is PlaybackTime -> onMain { view.get()?.displayPlaybackTime(timeViewModel) }
            else -> onMain { view.get()?.displayPlaybackTimeEmptyState() }
        }
    }

    //region private threadingManager
    private fun onMain(action: () -> Unit) {
        ThreadingManager.default.runOnUI(action)
    }

    private fun onBackground(action: () -> Unit) {
        ThreadingManager.default.runOnBackground(action)
    }
    //endregion
}

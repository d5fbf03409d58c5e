/*
 * Lists the playback actions; KEY names the intent extra that carries an action's ordinal.
 */
package tv.com.selvoro.globocastsdk.view.castControls.background

enum class PlaybackActionType {
    PLAY_PAUSE,
    STOP,
    MUTE,
    BACKWARD,
    FORWARD;

    companion object {
        const val KEY = "PlaybackActionType"
    }
}

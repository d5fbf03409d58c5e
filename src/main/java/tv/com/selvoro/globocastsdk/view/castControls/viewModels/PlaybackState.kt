/*
 * States a playback can be in: off, on, or loading.
 */
package tv.com.selvoro.globocastsdk.view.castControls.viewModels

enum class PlaybackState {
    OFF,
    ON,
    LOADING
}

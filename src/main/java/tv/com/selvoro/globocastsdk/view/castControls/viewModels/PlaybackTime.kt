/*
 * Immutable value holding a playback's position, duration and ratioPosition as floats.
 */
package tv.com.selvoro.globocastsdk.view.castControls.viewModels

data class PlaybackTime(val position: Float, val duration: Float, val ratioPosition: Float)

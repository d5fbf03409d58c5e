/*
 * Mute state plus a volume level that may be null.
 */
package tv.com.selvoro.globocastsdk.core.models

data class VolumeInfo (
    val isMuted: Boolean,
    val volume: Float?
)

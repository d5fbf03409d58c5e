// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), not served here:
// only the members this project calls. No ad network is reached: banners show a plain placeholder,
// native ads answer "no fill".
package com.google.android.gms.ads

/** The stand-in's ads carry no video. */
class VideoController {
    var isMuted = false
        private set
    var isPlaying = false
        private set
    fun hasVideoContent(): Boolean = false
    fun mute(mute: Boolean) { isMuted = mute }
    fun play() { isPlaying = true }
    fun pause() { isPlaying = false }
}

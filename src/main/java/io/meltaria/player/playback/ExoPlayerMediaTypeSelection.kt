/*
 * Classifies the current content as AD, LIVE, VOD or UNKNOWN, checking in order: whether the
 * player is playing an ad, then an explicit media-type option, then the player's own timeline
 * state.
 */
package io.meltaria.player.playback

import com.selvoro.video.player.base.InternalOption
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import io.meltaria.player.base.Options
import io.meltaria.player.components.Playback.MediaType
import java.util.Locale

class ExoPlayerMediaTypeSelection {

    fun getMediaType(player: ExoPlayer?, options: Options): MediaType {
        val underlyingMediaType = options.options[InternalOption.MEDIA_TYPE.value] as? String
        return when {
            player?.isPlayingAd == true -> MediaType.AD
            // The option wins over the player's state, and any value other than "live" in any
            // letter case counts as VOD, e.g. "LIVE" gives LIVE and "dvr" gives VOD.
            underlyingMediaType != null -> {
                val mediaType = underlyingMediaType.lowercase(Locale.ROOT)
                when (mediaType) {
                    "live" -> MediaType.LIVE
                    else -> MediaType.VOD
                }
            }
            player != null ->
                when {
                    // With no option, a dynamic item or an unknown content duration is taken as
                    // live.
                    player.isCurrentMediaItemDynamic || player.contentDuration == C.TIME_UNSET -> MediaType.LIVE
                    else -> MediaType.VOD
                }
            else -> MediaType.UNKNOWN
        }
    }
}

/*
 * Decides whether this playback accepts a source. Audio MIME types are refused, and both the URI's
 * inferred content type and the MIME type must be on allow-lists.
 */
package io.meltaria.player.playback

import android.net.Uri
import com.selvoro.video.player.base.PlayerMimeType
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.util.Util

internal object ExoPlayerPlaybackSupportsSource : (String, String?) -> Boolean {
    override fun invoke(source: String, mimeType: String?): Boolean {
        val supportedContentTypes = listOf(C.TYPE_SS, C.TYPE_DASH, C.TYPE_HLS, C.TYPE_OTHER)
        // A null MIME type is accepted, so a plain URI with no MIME hint passes whenever its
        // inferred type is listed.
        val supportedMimeTypes = listOf(PlayerMimeType.DRM.value, PlayerMimeType.OFFLINE.value, null)
        val isAudio = mimeType == PlayerMimeType.AUDIO.value
        // Util.inferContentType works from the URI itself; e.g. a path ending in .m3u8 maps to
        // HLS.
        val supportedType = supportedContentTypes.contains(Util.inferContentType(Uri.parse(source)))
        val supportedMime = supportedMimeTypes.contains(mimeType)

        return !isAudio && supportedType && supportedMime
    }
}

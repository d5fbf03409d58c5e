// Stand-in for io.meltaria.player.utils (player core, not served): helpers on playbacks and
// bundles, written from their callers.
package io.meltaria.player.utils

import android.os.Bundle
import android.os.Parcelable
import io.meltaria.player.base.AspectRatio
import io.meltaria.player.components.Playback
import io.meltaria.player.extensions.asTimeInterval
import java.io.Serializable

/** Puts each pair into the bundle by its value's type. */
fun Bundle.withPayload(vararg pairs: Pair<String, Any?>): Bundle = apply {
    pairs.forEach { (key, value) ->
        when (value) {
            null -> putString(key, null)
            is String -> putString(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Double -> putDouble(key, value)
            is Boolean -> putBoolean(key, value)
            is Parcelable -> putParcelable(key, value)
            is Serializable -> putSerializable(key, value)
            else -> putString(key, value.toString())
        }
    }
}

const val ASPECT_RATIO_KEY = "aspectRatio"

/** The aspect ratio carried by a resize event. */
val Bundle?.aspectRatio: AspectRatio?
    get() = this?.getSerializable(ASPECT_RATIO_KEY) as? AspectRatio

fun getAspectRatio(width: Int, height: Int): AspectRatio = if (height > width) AspectRatio.VERTICAL else AspectRatio.HORIZONTAL

fun isIdle(playback: Playback?): Boolean =
    playback == null || playback.state == Playback.State.IDLE || playback.state == Playback.State.NONE

fun isLiveWithoutDvr(playback: Playback?): Boolean =
    playback?.mediaType == Playback.MediaType.LIVE && !playback.isDvrAvailable

val Playback.isLiveWithoutDvr: Boolean
    @JvmName("playbackIsLiveWithoutDvr") get() = isLiveWithoutDvr(this)

val Playback.isIdle: Boolean
    @JvmName("playbackIsIdle") get() = isIdle(this)

fun Playback.isInLiveEdge(): Boolean = mediaType == Playback.MediaType.LIVE && !isDvrInUse

/** The position for a screen reader; after a seek it says how far and which way first. */
fun Playback?.getTimeDescription(seekDetails: com.selvoro.video.player.internal.SeekDetails? = null): String {
    val position = this?.position?.asTimeInterval() ?: return ""
    return seekDetails?.let { "${if (it.isForward) "+" else "-"}${it.seconds}s, $position" } ?: position
}

fun Playback?.getCompleteTimeDescription(): String =
    this?.let { "${it.position.asTimeInterval()} / ${it.duration.asTimeInterval()}" } ?: ""

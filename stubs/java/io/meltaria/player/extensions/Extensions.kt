// Stand-in for io.meltaria.player.extensions (player core, not served): small helpers on
// resources, numbers, views and options, written from their callers.
package io.meltaria.player.extensions

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import io.meltaria.player.base.BaseObject
import io.meltaria.player.base.MeltariaOption
import io.meltaria.player.base.Options
import kotlin.math.abs
import kotlin.math.roundToInt

/** A dimension resource in pixels. */
fun Int.inPixels(): Float = BaseObject.applicationContext.resources.getDimension(this)

fun Int.inRoundedPixels(): Int = inPixels().roundToInt()

/** A colour resource as a colour. */
fun Int.toColor(): Int = ContextCompat.getColor(BaseObject.applicationContext, this)

/** Seconds as "m:ss" or "h:mm:ss". */
fun Double.asTimeInterval(): String {
    if (isNaN() || this < 0) return "00:00"
    val total = toLong()
    val hours = total / 3600
    val minutes = (total % 3600) / 60
    val seconds = total % 60
    return if (hours > 0) "%d:%02d:%02d".format(hours, minutes, seconds) else "%02d:%02d".format(minutes, seconds)
}

fun Int.asTimeInterval(): String = toDouble().asTimeInterval()

fun Long.asTimeInterval(): String = toDouble().asTimeInterval()

/** Seconds as whole seconds (for media-session durations in ms use * 1000 at the caller). */
fun Double.toSeconds(): Long = if (isNaN()) 0L else toLong()

fun Double.equalsDelta(other: Double, delta: Double = 0.001): Boolean = abs(this - other) <= delta

fun Options.isChromeless(): Boolean = this[MeltariaOption.CHROMELESS.value] == true

fun Options.isAudioMimetype(): Boolean = mimeType == com.selvoro.video.player.base.PlayerMimeType.AUDIO.value

fun String?.isAudioMimetype(): Boolean = this == com.selvoro.video.player.base.PlayerMimeType.AUDIO.value

/** Runs the animation resource on the view; [endAction] runs when it ends. */
fun View.animate(resId: Int, endAction: (() -> Unit)? = null): Animation {
    val animation = AnimationUtils.loadAnimation(context, resId)
    animation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}
        override fun onAnimationRepeat(animation: Animation?) {}
        override fun onAnimationEnd(animation: Animation?) {
            endAction?.invoke()
        }
    })
    startAnimation(animation)
    return animation
}

const val IN_PICTURE_IN_PICTURE_MODE = "inPictureInPictureMode"

/** Records in the options whether the player is in picture-in-picture mode. */
fun Options.setInPictureInPictureMode(value: Boolean) {
    this[IN_PICTURE_IN_PICTURE_MODE] = value
}

fun Options.isInPictureInPictureMode(): Boolean = this[IN_PICTURE_IN_PICTURE_MODE] == true

package com.selvoro.videocontent.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Canvas
import coil.size.Size
import coil.transform.Transformation

/**
 * Blurs the thumbnail shown behind the error and cast screens: the image is shrunk by [sampling]
 * and each pixel averaged with its neighbours within [radius] (a box blur), then drawn back at
 * the size asked for.
 */
class BlurTransformation(
    private val context: Context,
    private val radius: Int = 10,
    private val sampling: Int = 4,
) : Transformation {

    override val cacheKey: String = "${BlurTransformation::class.java.name}-$radius-$sampling"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val width = (input.width / sampling).coerceAtLeast(1)
        val height = (input.height / sampling).coerceAtLeast(1)
        val small = Bitmap.createScaledBitmap(input, width, height, true)
        val pixels = IntArray(width * height)
        small.getPixels(pixels, 0, width, 0, 0, width, height)
        val blurred = boxBlur(boxBlur(pixels, width, height, true), width, height, false)
        val out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        out.setPixels(blurred, 0, width, 0, 0, width, height)
        val result = Bitmap.createBitmap(input.width, input.height, Bitmap.Config.ARGB_8888)
        Canvas(result).drawBitmap(
            Bitmap.createScaledBitmap(out, input.width, input.height, true), 0f, 0f, Paint(Paint.FILTER_BITMAP_FLAG)
        )
        return result
    }

    /** One pass of the box blur, along rows ([horizontal]) or columns. */
    private fun boxBlur(src: IntArray, width: Int, height: Int, horizontal: Boolean): IntArray {
        val dst = IntArray(src.size)
        val lines = if (horizontal) height else width
        val length = if (horizontal) width else height
        for (line in 0 until lines) {
            for (i in 0 until length) {
                var a = 0; var r = 0; var g = 0; var b = 0; var n = 0
                for (k in (i - radius).coerceAtLeast(0)..(i + radius).coerceAtMost(length - 1)) {
                    val p = src[if (horizontal) line * width + k else k * width + line]
                    a += p ushr 24; r += (p shr 16) and 0xFF; g += (p shr 8) and 0xFF; b += p and 0xFF; n++
                }
                dst[if (horizontal) line * width + i else i * width + line] =
                    ((a / n) shl 24) or ((r / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
        return dst
    }
}

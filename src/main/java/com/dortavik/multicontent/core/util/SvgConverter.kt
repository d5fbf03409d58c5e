/*
 * Renders SVG markup into an ARGB_8888 bitmap on a white background. It returns null when the
 * document's width cannot be determined, which AndroidSVG reports as -1.
 */
package com.dortavik.multicontent.core.util

import android.graphics.Bitmap
import android.graphics.Canvas
import com.caverock.androidsvg.SVG

class SvgConverter {

    fun convert(svgText: String): Bitmap? {
        var bitmap: Bitmap? = null
        val svg = SVG.getFromString(svgText)

        if (svg.documentWidth != -1f) {
            // Fractional sizes round up, so a width of 100.2 gives a 101-pixel bitmap.
            bitmap = Bitmap.createBitmap(
                Math.ceil(svg.documentWidth.toDouble()).toInt(),
                Math.ceil(svg.documentHeight.toDouble()).toInt(),
                Bitmap.Config.ARGB_8888
            )

            val canvas = Canvas(bitmap!!)
            canvas.drawRGB(255, 255, 255)
            svg.renderToCanvas(canvas)
        }

        return bitmap;
    }

}

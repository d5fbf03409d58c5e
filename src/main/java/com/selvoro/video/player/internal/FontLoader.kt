/*
 * Loads typefaces in one of two ways: synchronously from a font bundled in the app's assets, or
 * asynchronously from the Google Play services downloadable-fonts provider. In the asynchronous
 * path, a FontName query becomes a FontRequest, and the retrieved typeface reaches the caller's
 * lambda through FontCallback.
 */
package com.selvoro.video.player.internal

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.HandlerThread
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat
import com.selvoro.video.player.R
import io.meltaria.player.base.BaseObject

internal object FontLoader {
    /**
     * Lazy, so the thread starts on the first loadFont call and every later request reuses it.
     */
    private val handler by lazy { Handler(HandlerThread("fonts").apply { start() }.looper) }

    fun loadTypeface(context: Context): Typeface {
        return Typeface.createFromAsset(context.assets, "fonts/ClearSans-Bold.ttf")
    }

    fun loadFont(
        font: FontName,
        callback: (Typeface) -> Unit
    ) {
        // Requests share one background thread, and the callback runs on it, not on the main
        // thread.
        val fontRequest = FontRequest(
            "com.google.android.gms.fonts",
            "com.google.android.gms",
            font.query,
            R.array.com_google_android_gms_fonts_certs
        )

        FontsContractCompat.requestFont(
            BaseObject.applicationContext, fontRequest, FontCallback(callback), handler
        )
    }

    internal class FontCallback(private val callback: (Typeface) -> Unit) :
        FontsContractCompat.FontRequestCallback() {
        /**
         * Only success is forwarded, so a failed request never invokes the caller's lambda.
         */
        override fun onTypefaceRetrieved(typeface: Typeface) {
            callback(typeface)
        }
    }

    enum class FontName(val query: String) {
        OPEN_SANS_BOLD("name=Open Sans&weight=700"),
        /**
         * Uses the bare family name with no weight.
         */
        OPEN_SANS_REGULAR("Open Sans")
    }
}

/*
 * Loads the bundled Open Sans bold and regular typefaces from the app's assets, creating a new
 * Typeface on every call.
 */
package alrotor.util

import android.content.Context
import android.graphics.Typeface

object AlroTorFonts {

    fun getOpenSansBoldTypeface(context: Context?): Typeface {
        return Typeface.createFromAsset(context?.assets, "alroTorPlayerFonts/OpenSans-Bold.ttf")
    }

    fun getOpenSansRegularTypeface(context: Context?): Typeface {
        return Typeface.createFromAsset(
            context?.assets,
            "alroTorPlayerFonts/OpenSans-Regular.ttf"
        )
    }
}

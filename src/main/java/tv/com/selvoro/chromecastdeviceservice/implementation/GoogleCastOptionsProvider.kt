/*
 * Supplies the Cast framework's options, with the receiver app id read from a mutable companion
 * field, media notifications turned off and no extra session providers.
 */
package tv.com.selvoro.chromecastdeviceservice.implementation

import android.content.Context

import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions

class GoogleCastOptionsProvider : OptionsProvider {

    companion object {
        /**
         * Must hold the receiver app id before the framework calls getCastOptions, since the value
         * is read at that moment.
         */
        internal var applicationId: String = ""
    }

    override fun getCastOptions(context: Context): CastOptions {
        return CastOptions.Builder()
            .setReceiverApplicationId(applicationId)
            .setCastMediaOptions(
                CastMediaOptions.Builder()
                    .setNotificationOptions(null)
                    .build()
            )
            .build()
    }

    override fun getAdditionalSessionProviders(context: Context): MutableList<SessionProvider> {
        return mutableListOf()
    }
}

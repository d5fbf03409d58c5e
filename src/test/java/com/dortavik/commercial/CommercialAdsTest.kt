/*
 * Runs the Commercial entry points under Robolectric: initialise, wait for the tracking manager's
 * instance, set the user, then request a banner and a native ad and, after idling the main looper,
 * check what their callbacks got. callBannerAd and callNativeAd each return a function that is
 * called at once with the network code, ad unit, targeting and callbacks. The banner view's last
 * request shows how the caller's targeting was rewritten.
 */
package com.dortavik.commercial

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dortavik.commercial.extension.digestSha256
import com.dortavik.commercial.track.permutive.PermutiveManager
import com.google.android.gms.ads.BaseAdView
import com.google.android.gms.ads.LoadAdError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(sdk = [35])
class CommercialAdsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * After initialize, a banner is requested with the caller's targeting normalised (tvg_ values,
     * ambient, the user state from updateUser) and shows the placeholder; a native ad reports no fill.
     */
    @Test
    fun bannerShowsPlaceholderWithTargetingAndNativeAdFails() {
        // Initialised in the non-production mode.
        Commercial.initialize(context, "user-1", isProduction = false, tenant = "gshow")
        // Waits up to 40 × 100 ms, 4 s in all, for the instance to be set, stopping early once it
        // is.
        repeat(40) { if (PermutiveManager.permutive == null) Thread.sleep(100) }
        assertNotNull(PermutiveManager.permutive)
        // A logged-in user with this id; it comes back as glb_id and as glb_tipo "logado".
        Commercial.updateUser(true, "glb-123")

        var loaded: View? = null
        var error: LoadAdError? = null
        Commercial.callBannerAd(context, userId = "user-1")(
            "6000", "home", hashMapOf("tvg_pos" to "FEED", "tvg_url" to "https://portal.example/novelas", "tvg_cma" to "[novelas]"),
            { error = it }, { loaded = it },
        )
        shadowOf(Looper.getMainLooper()).idle()

        // The cast fails the test if no view reached the success callback.
        val view = loaded as BaseAdView
        assertEquals(null, error)
        // Network code and unit are joined with slashes: "6000" and "home" give "/6000/home".
        assertEquals("/6000/home", view.adUnitId)
        assertEquals(BaseAdView.PLACEHOLDER_TEXT, (view.getChildAt(0) as TextView).text)
        val request = view.lastRequest!!
        // The scheme is dropped from tvg_url and the brackets from tvg_cma.
        assertEquals(listOf("portal.example/novelas"), request.customTargeting["tvg_url"])
        assertEquals(listOf("novelas"), request.customTargeting["tvg_cma"])
        assertEquals(listOf("app"), request.customTargeting["ambient"])
        assertEquals(listOf("glb-123"), request.customTargeting["glb_id"])
        assertEquals(listOf("logado"), request.customTargeting["glb_tipo"])
        // The publisher-provided id is the SHA-256 digest of the user id, not the id itself.
        assertEquals("user-1".digestSha256(), request.publisherProvidedId)

        var failed = false
        var succeeded = false
        // Called with empty targeting; here only the failure callback is expected.
        Commercial.callNativeAd(context, userId = "user-1")(
            "6000", "home_native", hashMapOf(), { _, _, _, _, _ -> succeeded = true }, { failed = true },
        )
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(failed)
        assertEquals(false, succeeded)
    }
}

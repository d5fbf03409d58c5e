// Stand-in for the Permutive Android SDK (com.permutive.android:core, google-ads), not served here:
// only the members this project calls. Nothing leaves the device: identities and events are kept
// in memory and the audience cohorts stay empty.
package com.permutive.android.ads

import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.permutive.android.Permutive

object AdManagerAdRequestUtils {
    /** Adds the visitor's cohorts ("permutive") to the request. */
    @JvmStatic
    fun addPermutiveTargeting(builder: AdManagerAdRequest.Builder, permutive: Permutive): AdManagerAdRequest.Builder =
        builder.addCustomTargeting("permutive", permutive.currentCohorts)
}

package com.selvoro.appsplatform

import android.os.Bundle

/**
 * Tags the analytics bundle of a poll click with the "votacao" content type.
 */
object VotacaoBundleTagger : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        // This overwrites any content_type_internal already in the bundle, such as the one from
        // AnalyticsBundleFiller.
        bundle.putString("content_type_internal", "votacao")
    }

}

package com.selvoro.appsplatform

import android.os.Bundle

class GA4ScreenViewBundleSetter(
    val editorialPath: String,
    val customName: String
) : Function1<Bundle, Unit> {

    /**
     * Writes both values into the caller's Bundle, replacing any existing keys.
     */
    override fun invoke(it: Bundle) {
        it.putString("editorial_path", editorialPath)
        it.putString("content_type_internal", customName)
    }
}

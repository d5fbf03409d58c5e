/*
 * Writes editorialPath under key editorial_path and customName under content_type_internal into
 * whatever Bundle it is given, replacing values already stored there.
 */
package com.selvoro.appsplatform

import android.os.Bundle

class GA4ScreenViewBundleSetter(
    val editorialPath: String,
    val customName: String
) : Function1<Bundle, Unit> {

    override fun invoke(bundle: Bundle) {
        bundle.putString("editorial_path", editorialPath)
        bundle.putString("content_type_internal", customName)
    }
}

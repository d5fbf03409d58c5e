/*
 * Shares the fragment's bundled URL by building a Navigator from the stored context and handing it
 * the URL and hosting activity.
 */
package com.selvoro.appsplatform

import android.content.Context
import com.selvoro.navigation.Navigator

internal class MulticontentShareContent(
    private val safeContext: Context,
    private val fragment: MulticontentFragment
) : Function0<Unit> {
    override fun invoke() {
        val navigator = Navigator(safeContext)
        // requireActivity throws IllegalStateException if the fragment is detached when this runs.
        navigator.shareContent(fragment.urlFromBundle, fragment.requireActivity())
    }
}

/*
 * Passes a clicked URL and its live flag straight to the fragment's onUrlClicked.
 */
package com.selvoro.appsplatform

internal class MulticontentUrlClickedHandler(
    private val fragment: MulticontentFragment
) : Function2<String, Boolean, Unit> {
    override fun invoke(url: String, isLive: Boolean) {
        fragment.onUrlClicked(url, isLive)
    }
}

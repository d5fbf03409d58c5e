/*
 * Passes the URL and its boolean flag straight to the fragment's onUrlClicked.
 */
package com.selvoro.appsplatform

class MiniPostUrlClick(private val fragment: MulticontentFragment) : Function2<String, Boolean, Unit> {
    override fun invoke(url: String, backStack: Boolean) {
        fragment.onUrlClicked(url, backStack)
    }
}

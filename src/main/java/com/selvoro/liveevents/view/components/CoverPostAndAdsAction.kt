/*
 * A private singleton that accepts a PostAndAds value and discards it.
 */
package com.selvoro.liveevents.view.components

import com.selvoro.liveevents.model.PostAndAds

private object CoverPostAndAdsAction: (PostAndAds) -> Unit {
    override fun invoke(postAndAds: PostAndAds) {}
}

/*
 * Labels an ad's slot: non-linear ads are "overlay", and linear ones are named by their pod index.
 */
package com.selvoro.video.player.internal

import com.google.ads.interactivemedia.v3.api.Ad

fun Ad.getPosition(): String {
    return if (this.isLinear) {
        getPodPosition(this)
    } else {
        "overlay"
    }
}

private fun getPodPosition(ad: Ad): String {
    val podIndex = ad.adPodInfo.podIndex

    // Index -1 gives "pos-roll", 0 gives "pre-roll", and any other index, e.g. 3, gives
    // "mid-roll".
    return when (podIndex) {
        -1 -> {
            "pos-roll"
        }

        0 -> {
            "pre-roll"
        }

        else -> {
            "mid-roll"
        }
    }
}

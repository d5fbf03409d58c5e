/*
 * Lists two CDNs, each paired with its lowercase name string.
 */
package com.selvoro.video.player.internal

internal enum class Cdn(val cdnName: String) {
    GLOBO("globo"),
    AKAMAI("akamai");

    companion object
}

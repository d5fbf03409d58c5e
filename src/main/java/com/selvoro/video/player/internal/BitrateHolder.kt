/*
 * Holds one mutable bitrate value, which starts at Long.MAX_VALUE until assigned.
 */
package com.selvoro.video.player.internal

class BitrateHolder {
    var bitrate: Long = Long.MAX_VALUE
}

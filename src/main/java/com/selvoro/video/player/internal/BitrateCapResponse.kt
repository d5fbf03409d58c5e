/*
 * Holds the parsed bitrate cap, which is null when the response carried none.
 */
package com.selvoro.video.player.internal

data class BitrateCapResponse(val cap: Long?)

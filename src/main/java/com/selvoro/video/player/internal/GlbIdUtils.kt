/*
 * Formats the container's token option as GLBID=<token>, so token abc gives GLBID=abc, or returns
 * null when no token is set.
 */
package com.selvoro.video.player.internal

import com.selvoro.video.player.PlayerOption
import io.meltaria.player.components.Container

fun getGlbId(container: Container): String? {
    return container.options[PlayerOption.TOKEN.value]
        ?.let { String.format("GLBID=%s", it) }
}

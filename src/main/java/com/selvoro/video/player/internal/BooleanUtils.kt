/*
 * Maps true to 1 and false to 0 for numeric encodings.
 */
package com.selvoro.video.player.internal

internal fun Boolean.toInt(): Int {
    return booleanToInt()
}

private fun Boolean.booleanToInt(): Int {
    return when (this) {
        true -> 1
        false -> 0
    }
}

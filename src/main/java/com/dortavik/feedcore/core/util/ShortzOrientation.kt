/*
 * Lists the two orientations, each with an integer code: horizontal is 0 and vertical is 1.
 */
package com.dortavik.feedcore.core.util

enum class ShortzOrientation(val orientation: Int) {
    HORIZONTAL(0),
    VERTICAL(1)
}

/*
 * Pairs each orientation with an integer code: horizontal 0, vertical 1.
 */
package com.selvoro.multicontent.model

enum class ShortzOrientation(val orientation: Int) {
    HORIZONTAL(0),
    VERTICAL(1)
}

/*
 * Classifies pixel dimensions as vertical or horizontal.
 */
package com.selvoro.video.player.internal

import io.meltaria.player.base.AspectRatio

internal object AspectRatioResolver {
    fun resolveAspectRatio(width: Int, height: Int): AspectRatio {
        // Checked first, which also keeps the division below from dividing by zero.
        if (width == 0 || height == 0) {
            return AspectRatio.HORIZONTAL
        }
        // Integer division: 1080 by 1920 gives 0, so vertical; square or wider gives at least 1.
        return if (width / height < 1) AspectRatio.VERTICAL else AspectRatio.HORIZONTAL
    }
}

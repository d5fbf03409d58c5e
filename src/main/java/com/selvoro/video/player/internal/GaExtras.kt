package com.selvoro.video.player.internal

import com.selvoro.video.player.PlayerOption
import io.meltaria.player.components.Container

/**
 * Utility for extracting Google Analytics extras from player options.
 * 
 * GA extras are custom parameters configured in PlayerOptions.
 * 
 * @return Map of GA extra parameters, or null if not configured
 */
internal fun Container.getGaExtras(): Map<String, String>? {
    // The as? cast checks only that the value is a Map. Erasure leaves key and value types
    // unchecked, so non-String entries fail later where they are read.
    return options[PlayerOption.GA_EXTRAS.value] as? Map<String, String>
}

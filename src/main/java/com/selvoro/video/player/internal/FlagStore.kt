/*
 * Holds the current feature flags, and a flag missing from the map falls back to its default.
 */
package com.selvoro.video.player.internal

internal object FlagStore {
    private var flags: Map<String, Boolean> = emptyMap()

    fun setFlags(updatedFlags: Map<String, Boolean>) {
        flags = updatedFlags
    }

    fun isEnabled(type: PlayerFlag): Boolean {
        return flags[type.key] ?: type.defaultValue
    }
}

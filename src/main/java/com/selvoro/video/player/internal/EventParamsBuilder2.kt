/*
 * Builds an event parameter map seeded with "&t" set to "event"; each put returns the builder for
 * chaining.
 */
package com.selvoro.video.player.internal

internal class EventParamsBuilder2 : EventParamsBuilder {
    private val params = mutableMapOf("&t" to "event")

    override fun putNumber(key: Int, value: Number) = this.apply {
        // For example, putNumber(3, 12) stores "&cm3" as "12".
        params["&cm$key"] = value.toString()
    }

    override fun putIndexedString(key: Int, value: String) = this.apply {
        params["&cd$key"] = value
    }

    override fun putString(key: String, value: String) = this.apply {
        params[key] = value
    }

    override fun build(): Map<String, String> {
        // Returns a copy, so later puts leave maps already built unchanged.
        return params.toMap()
    }
}

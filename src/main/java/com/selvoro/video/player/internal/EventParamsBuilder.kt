/*
 * Chainable builder: each put returns the builder, and build returns the collected entries as
 * strings.
 */
package com.selvoro.video.player.internal

interface EventParamsBuilder {
    fun putNumber(key: Int, value: Number): EventParamsBuilder
    fun putIndexedString(key: Int, value: String): EventParamsBuilder
    fun putString(key: String, value: String): EventParamsBuilder
    fun build(): Map<String, String>
}

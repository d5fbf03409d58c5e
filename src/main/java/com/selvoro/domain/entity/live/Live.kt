/*
 * Bundles a broadcast with its list of plays; neither may be null.
 */
package com.selvoro.domain.entity.live

data class Live(var broadcast: Broadcast, var plays: List<Play>)

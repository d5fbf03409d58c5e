/*
 * Exposes the player type, device brand and model, and player version as strings.
 */
package com.selvoro.video.player.internal

interface PlayerInfoProvider {
    val playerType: String
    val brand: String
    val model: String
    val playerVersion: String
}

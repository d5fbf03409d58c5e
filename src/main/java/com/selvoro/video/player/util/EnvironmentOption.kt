package com.selvoro.video.player.util

/** Option keys that choose the player's environment (production, test, development). */
enum class EnvironmentOption(val value: String) {
    ENVIRONMENT("environment")
}

package com.selvoro.video.player.internal

/**
 * Default implementation of PlayerInfoProvider.
 * 
 * Returns hardcoded values that identify this as the native Android player.
 */
internal class DefaultPlayerInfo : PlayerInfoProvider {
    /**
     * These are constants, identical on every device. playerVersion and model share the same
     * value.
     */
    override val playerVersion: String = "mobile"

    override val brand: String = "android"

    override val model: String = "mobile"

    override val playerType: String = "android_native"
}

/*
 * Supplies a new default Options object on each call, which EnvironmentConfig resolution then
 * reads.
 */
package com.selvoro.video.player.di

import io.meltaria.player.base.Options

internal object OptionsFactory : () -> Options {
    override fun invoke() = Options()
}

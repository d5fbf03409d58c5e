/*
 * Creates IMA SDK settings from the shared ImaSdkFactory instance, with the language set to pt-br.
 */
package com.selvoro.video.player.di

import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings

internal object ImaSettingsFactory : () -> ImaSdkSettings {
    override fun invoke() = ImaSdkFactory.getInstance().createImaSdkSettings().apply {
        language = "pt-br"
    }
}

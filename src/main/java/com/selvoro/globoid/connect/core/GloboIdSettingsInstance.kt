package com.selvoro.globoid.connect.core

import com.selvoro.globoid.connect.core.model.GloboIdConnectSettings

/**
 * Holds the settings given to GloboIDConnect.initialize, read by every service of the SDK.
 */
object GloboIdSettingsInstance {
    @JvmStatic
    lateinit var globoIdSettings: GloboIdConnectSettings

    val isInitialized: Boolean
        get() = this::globoIdSettings.isInitialized
}

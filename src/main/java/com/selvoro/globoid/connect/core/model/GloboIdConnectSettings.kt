package com.selvoro.globoid.connect.core.model

import android.net.Uri

/**
 * Data class that represents the GloboID connect settings.
 *
 * @property appId The application ID.
 * @property productSettings The product settings.
 * @property serviceID The service ID.
 * @property clientID The client ID.
 * @property redirectUri The redirect URI.
 * @property environment The environment.
 * @property requestTimeOut The timeout for request.
 *
 */
data class GloboIdConnectSettings(
    val appId: String,
    val productSettings: GloboIdProductSettings,
    val serviceID: Int,
    val clientID: String,
    val redirectUri: Uri,
    val environment: GloboIDEnvironment,
    val requestTimeOut: Long = 0
)

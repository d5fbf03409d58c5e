package com.selvoro.globoid.network.services.discovery.webos.model

/** The webOS app (on LG TVs) whose running session is joined. */
data class LGConfiguration(val appId: String)

package com.selvoro.globoid.connect.core

/**
 * Platform and version the SDK reports in its events and requests.
 */
object GloboIdConnectFramework {
    const val platform: String = "android"
    const val versionName: String = "1.0.0"
}

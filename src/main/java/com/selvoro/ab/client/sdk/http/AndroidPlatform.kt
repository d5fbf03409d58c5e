/*
 * Names the platform as "Android" plus the device's SDK level, e.g. "Android 34".
 */
package com.selvoro.ab.client.sdk.http

import android.os.Build

class AndroidPlatform : Platform {
    override val name: String = "Android ${Build.VERSION.SDK_INT}"
}

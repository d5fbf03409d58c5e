/*
 * Creates an AutoActivateDeviceServiceImpl bound to the given context, using the default shared
 * settings.
 */
package com.selvoro.globoid.connect.externaluseragentauth.autoactivatedevice

import android.content.Context

internal class AutoActivateDeviceServiceProvider(private val context: Context) {

    fun provide(): AutoActivateDeviceService {
        return AutoActivateDeviceServiceImpl(context = context)
    }
}

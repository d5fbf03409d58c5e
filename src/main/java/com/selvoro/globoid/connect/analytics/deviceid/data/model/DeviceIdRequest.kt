/*
 * Holds the four fields posted to the device endpoint; Parcelize makes it Parcelable.
 */
package com.selvoro.globoid.connect.analytics.deviceid.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeviceIdRequest(val deviceId: String, val globoId: String, val productName: String, val deviceType: String): Parcelable

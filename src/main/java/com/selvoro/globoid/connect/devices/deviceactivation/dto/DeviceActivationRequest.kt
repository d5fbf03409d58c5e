/*
 * Holds the device-code grant fields posted to the activation endpoint, with SerializedName keys
 * for each field, and implements Parcelable so it can be passed between Android components.
 */
package com.selvoro.globoid.connect.devices.deviceactivation.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DeviceActivationRequest(
    @SerializedName("grant_type")
    val grantType: String = "urn:ietf:params:oauth:grant-type:device_code",
    @SerializedName("client_id")
    val clientId: String,
    @SerializedName("device_code")
    val deviceCode: String,
    @SerializedName("public_code")
    val publicCode: String
) : Parcelable {
    /**
     * Reads the four strings in the order writeToParcel writes them. If any of them is null in the
     * parcel, the !! throws NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * The write order is grantType, clientId, deviceCode, publicCode, and the parcel constructor
     * must read them back in that same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(grantType)
        parcel.writeString(clientId)
        parcel.writeString(deviceCode)
        parcel.writeString(publicCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion by the name CREATOR when it rebuilds instances from a
     * parcel.
     */
    companion object CREATOR : Parcelable.Creator<DeviceActivationRequest> {
        override fun createFromParcel(parcel: Parcel): DeviceActivationRequest {
            return DeviceActivationRequest(parcel)
        }

        override fun newArray(size: Int): Array<DeviceActivationRequest?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds the form fields for the device-code token request as a Parcelable, so it can cross Android
 * component or process boundaries; its three strings are written and read in one fixed order.
 */
package com.selvoro.globoid.connect.deviceauthorizationgrant.deviceactivation.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

internal data class DeviceActivationRequest(
    @SerializedName("grant_type")
    val grantType: String = "urn:ietf:params:oauth:grant-type:device_code",
    @SerializedName("client_id")
    val clientId: String,
    @SerializedName("device_code")
    val deviceCode: String
) : Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them; a null string makes !! throw
     * NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(grantType)
        parcel.writeString(clientId)
        parcel.writeString(deviceCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeviceActivationRequest> {
        override fun createFromParcel(parcel: Parcel): DeviceActivationRequest {
            return DeviceActivationRequest(parcel)
        }

        override fun newArray(size: Int): Array<DeviceActivationRequest?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds the token response from device activation, keyed by its JSON names, and implements
 * Parcelable so it can cross Android component boundaries.
 */
package com.selvoro.globoid.connect.devices.deviceactivation.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DeviceActivationResponse(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("id_token")
    val idToken: String,
    @SerializedName("refresh_token")
    val refreshToken: String?,
    @SerializedName("token_type")
    val tokenType: String,
    @SerializedName("expires_in")
    val expiresIn: Int
) : Parcelable {
    /**
     * Reads must follow writeToParcel's order. refreshToken is the only string that may be null;
     * any other missing string throws NullPointerException. expiresIn is read last, as an int.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString() ,
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accessToken)
        parcel.writeString(idToken)
        // writeString accepts null, which is what lets a missing refreshToken round-trip as null.
        parcel.writeString(refreshToken)
        parcel.writeString(tokenType)
        parcel.writeInt(expiresIn)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeviceActivationResponse> {
        override fun createFromParcel(parcel: Parcel): DeviceActivationResponse {
            return DeviceActivationResponse(parcel)
        }

        override fun newArray(size: Int): Array<DeviceActivationResponse?> {
            return arrayOfNulls(size)
        }
    }
}

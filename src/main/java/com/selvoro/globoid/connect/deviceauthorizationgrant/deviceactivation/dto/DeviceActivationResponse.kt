/*
 * Carries the token endpoint's JSON reply, which Gson maps through the SerializedName keys, and
 * makes it Parcelable; writeToParcel and the Parcel constructor must handle the four strings and
 * then the int in the same order.
 */
package com.selvoro.globoid.connect.deviceauthorizationgrant.deviceactivation.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

internal data class DeviceActivationResponse(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("id_token")
    val idToken: String,
    @SerializedName("refresh_token")
    val refreshToken: String,
    @SerializedName("token_type")
    val tokenType: String,
    @SerializedName("expires_in")
    val expiresIn: Int
) : Parcelable {

    /**
     * A null string in the parcel makes !! throw, so this reader and writeToParcel must stay in
     * step.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accessToken)
        parcel.writeString(idToken)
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

/*
 * Holds the device code, user code, verification URIs, expiry and interval parsed from JSON, and
 * implements Parcelable by hand so it can be passed through an Android Parcel. writeToParcel and
 * createFromParcel must handle the six fields in the same order, because a Parcel is read back
 * strictly in the order it was written.
 */
package com.selvoro.globoid.connect.deviceauthorizationgrant.deviceactivationcode.dto

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

internal data class DeviceActivationCodeResponse(
    @SerializedName("device_code")
    val deviceCode: String,

    @SerializedName("user_code")
    val userCode: String,

    @SerializedName("verification_uri")
    val verificationURI: Uri,

    @SerializedName("verification_uri_complete")
    val verificationURIComplete: Uri?,

    @SerializedName("expires_in")
    val expiresIn: Long,

    @SerializedName("interval")
    val interval: Long
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceCode)
        parcel.writeString(userCode)
        parcel.writeParcelable(verificationURI, flags)
        // The complete URI may be null; writeParcelable records the null and the matching read
        // returns null, which is why no !! is applied to it there.
        parcel.writeParcelable(verificationURIComplete, flags)
        parcel.writeLong(expiresIn)
        parcel.writeLong(interval)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeviceActivationCodeResponse> {
        override fun createFromParcel(parcel: Parcel): DeviceActivationCodeResponse {
            // The strings and the verification URI are written non-null, so the !! calls here only
            // fail on a Parcel not written by writeToParcel.
            return DeviceActivationCodeResponse(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readParcelable(DeviceActivationCodeResponse::class.java.classLoader)!!,
                parcel.readParcelable(DeviceActivationCodeResponse::class.java.classLoader),
                parcel.readLong(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<DeviceActivationCodeResponse?> {
            return arrayOfNulls(size)
        }
    }
}

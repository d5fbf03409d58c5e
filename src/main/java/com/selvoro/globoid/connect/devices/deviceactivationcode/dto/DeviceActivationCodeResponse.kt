/*
 * Holds the server's answer to an activation code request, mapped from the response body by its
 * SerializedName keys. It implements Parcelable so it can be passed between Android components.
 * The Parcel constructor reads the fields in exactly the order writeToParcel writes them, so any
 * added or reordered field must change both.
 */
package com.selvoro.globoid.connect.devices.deviceactivationcode.dto

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DeviceActivationCodeResponse(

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
    /**
     * Every field except verificationURIComplete is asserted non-null, so a parcel missing one of
     * them throws here.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readParcelable<Uri>(DeviceActivationCodeResponse::class.java.classLoader)!!,
        source.readParcelable<Uri>(DeviceActivationCodeResponse::class.java.classLoader),
        source.readLong(),
        source.readLong()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(deviceCode)
        writeString(userCode)
        writeParcelable(verificationURI, flags)
        // A null complete URI is written as a null marker, which readParcelable turns back into
        // null.
        writeParcelable(verificationURIComplete, flags)
        writeLong(expiresIn)
        writeLong(interval)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android needs to recreate instances
         * from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceActivationCodeResponse> =
            object : Parcelable.Creator<DeviceActivationCodeResponse> {
                override fun createFromParcel(source: Parcel): DeviceActivationCodeResponse =
                    DeviceActivationCodeResponse(source)

                override fun newArray(size: Int): Array<DeviceActivationCodeResponse?> =
                    arrayOfNulls(size)
            }
    }
}

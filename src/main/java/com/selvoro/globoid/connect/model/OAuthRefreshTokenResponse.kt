/*
 * Holds a refresh-token response whose fields Gson fills from the snake_case keys named in
 * SerializedName, and makes it Parcelable. The Parcel constructor and writeToParcel must keep the
 * same order: four strings followed by the int expiresIn.
 */
package com.selvoro.globoid.connect.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

internal data class OAuthRefreshTokenResponse(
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
     * Arguments follow the primary constructor's order, so every string read has to line up with
     * the matching writeString call; a null string makes !! throw.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(accessToken)
            writeString(idToken)
            writeString(refreshToken)
            writeString(tokenType)
            writeInt(expiresIn)
        }
    }

    companion object CREATOR : Parcelable.Creator<OAuthRefreshTokenResponse> {
        override fun createFromParcel(parcel: Parcel): OAuthRefreshTokenResponse {
            return OAuthRefreshTokenResponse(parcel)
        }

        override fun newArray(size: Int): Array<OAuthRefreshTokenResponse?> {
            return arrayOfNulls(size)
        }
    }
}

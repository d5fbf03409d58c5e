/*
 * Holds one set of OpenID Connect tokens plus an optional glbId and token type, and lets it be
 * passed through Android Parcels. The private Parcel constructor must read fields in exactly the
 * order writeToParcel writes them: three strings, the long expiry, then glbId and _accessType.
 */
package com.selvoro.globoid.connect.model

import android.os.Parcel
import android.os.Parcelable

data class GloboIdConnectTokens (
    var idToken: String,
    var accessToken: String,
    var refreshToken: String,
    var accessTokenExpirationTime: Long,
    var glbId: String? = null,
    var _accessType: String? = null
) : Parcelable {

    /**
     * Falls back to "Bearer" when _accessType is null, so callers always get a non-null type.
     */
    val accessType: String
        get() = _accessType ?: "Bearer"

    /**
     * The !! reads throw if any of the first three strings comes back null, while glbId and
     * _accessType may stay null.
     */
    private constructor(parcel: Parcel) : this(
            idToken = parcel.readString()!!,
            accessToken = parcel.readString()!!,
            refreshToken = parcel.readString()!!,
            accessTokenExpirationTime = parcel.readLong(),
            glbId = parcel.readString(),
            _accessType = parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(idToken)
            writeString(accessToken)
            writeString(refreshToken)
            writeLong(accessTokenExpirationTime)
            writeString(glbId)
            writeString(_accessType)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GloboIdConnectTokens> {
        override fun createFromParcel(parcel: Parcel): GloboIdConnectTokens {
            return GloboIdConnectTokens(parcel)
        }

        override fun newArray(size: Int): Array<GloboIdConnectTokens?> {
            return arrayOfNulls(size)
        }
    }
}

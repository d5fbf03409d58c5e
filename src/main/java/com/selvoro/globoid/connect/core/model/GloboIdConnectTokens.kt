package com.selvoro.globoid.connect.core.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Data class that represents GloboID Connect tokens.
 *
 * @property idToken The ID token.
 * @property accessToken The access token.
 * @property refreshToken The refresh token.
 * @property accessTokenExpirationTime The expiration time of the access token.
 * @property accessType The access type: Bearer. By default Bearer
 */
data class GloboIdConnectTokens(
    var idToken: String,
    var accessToken: String,
    var refreshToken: String,
    var accessTokenExpirationTime: Long,
    var glbId: String? = null,
    var _accessType: String? = null,
    var eligibleForResource: Boolean? = null
) : Parcelable {

    /**
     * A null _accessType falls back to "Bearer".
     */
    val accessType: String
        get() = _accessType ?: "Bearer"

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        // A presence flag precedes the optional boolean value
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    ) {
    }

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<GloboIdConnectTokens>
        {
            override fun createFromParcel(parcel: Parcel): GloboIdConnectTokens {
                return GloboIdConnectTokens(parcel)
            }

            override fun newArray(size: Int): Array<GloboIdConnectTokens?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // Writes must stay in the exact order the Parcel constructor reads them. The first
            // three strings are read back with !!.
            writeString(idToken)
            writeString(accessToken)
            writeString(refreshToken)
            writeLong(accessTokenExpirationTime)
            writeString(glbId)
            writeString(_accessType)
            // The inner writeInt(1) runs before the outer call, so a non-null value writes a flag
            // of 1 and then 1 or 0. A null value writes a single 0, which matches the constructor
            // reading the second int only after a non-zero flag.
            writeInt(eligibleForResource?.let {
                writeInt(1)
                if (eligibleForResource!!) 1 else 0
            } ?: 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

}

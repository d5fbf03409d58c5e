// Stand-in for io.meltaria.player.base.ErrorInfo (player core, not served): the error carried by
// Event.ERROR under the key Event.ERROR.value. The parcel helpers are in ErrorInfo.kt beside it.
package io.meltaria.player.base

import android.os.Parcel
import android.os.Parcelable

class ErrorInfo(
    val unifiedCode: String,
    val unifiedMessage: String,
    val extraData: String? = null,
    val sessionId: String? = null,
    val clientCode: String = unifiedCode,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(unifiedCode)
        dest.writeString(unifiedMessage)
        dest.writeString(extraData)
        dest.writeString(sessionId)
        dest.writeString(clientCode)
    }

    override fun toString() = "ErrorInfo($unifiedCode, $unifiedMessage)"

    companion object CREATOR : Parcelable.Creator<ErrorInfo> {
        override fun createFromParcel(parcel: Parcel) = ErrorInfo(
            parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString(), parcel.readString(),
            parcel.readString() ?: "",
        )

        override fun newArray(size: Int): Array<ErrorInfo?> = arrayOfNulls(size)
    }
}

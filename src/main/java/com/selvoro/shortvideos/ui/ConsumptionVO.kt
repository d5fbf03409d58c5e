package com.selvoro.shortvideos.ui

import android.os.Parcel
import android.os.Parcelable

/**
 * An item of a rail or of the vertical pager: a short video, a recirculation card or an ad slot,
 * told apart by its id. The parcelable items write themselves; the others write their id only.
 */
abstract class ConsumptionVO(open var id: Int) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
    }
}

/*
 * Holds one program's identity, channel and start/end times, and is passed between Android
 * components as a Parcelable. The secondary constructor and writeToParcel form a matched pair, so
 * the field order in each must stay the same.
 */
package com.selvoro.video.player.internal

import android.os.Parcel
import android.os.Parcelable

internal data class LiveProgram(
        val programId: Int?,
        val programName: String?,
        val channelId: Int?,
        val channelName: String?,
        val startTime: Long,
        val endTime: Long
) : Parcelable {

    /**
     * End is exclusive: start 100 and end 160 give 100..159, and an end at or before start gives
     * an empty range.
     */
    val timeRange: LongRange
        get() = startTime until endTime

    /**
     * A missing time is read as 0L.
     */
    constructor(parcel: Parcel) : this(
            parcel.readNullableInt(),
            parcel.readNullableString(),
            parcel.readNullableInt(),
            parcel.readNullableString(),
            parcel.readNullableLong() ?: 0L,
            parcel.readNullableLong() ?: 0L
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeNullableInt(programId)
        parcel.writeNullableString(programName)
        parcel.writeNullableInt(channelId)
        parcel.writeNullableString(channelName)
        parcel.writeNullableLong(startTime)
        parcel.writeNullableLong(endTime)
    }

    companion object CREATOR : Parcelable.Creator<LiveProgram> {
        override fun createFromParcel(parcel: Parcel): LiveProgram {
            return LiveProgram(parcel)
        }

        override fun newArray(size: Int): Array<LiveProgram?> {
            return arrayOfNulls(size)
        }
    }
}

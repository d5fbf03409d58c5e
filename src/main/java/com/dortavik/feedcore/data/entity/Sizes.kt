/*
 * Holds up to seven optional image-size variants read from JSON by Gson and carries them through
 * an Android Parcel. writeToParcel writes each field in declaration order as an int flag, 0 when
 * absent or 1 when present, followed by that Size's own data. CREATOR.createFromParcel reads the
 * flags back in the same order and passes each present entry to Size.CREATOR. The two sides must
 * stay in step: reordering or adding a field on only one side shifts every later read.
 */
package com.dortavik.feedcore.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so the parcel layout below needs an explicit presence flag per field.
 */
data class Sizes(
    @SerializedName("L")
    val l: Size? = null,
    @SerializedName("M")
    val m: Size? = null,
    @SerializedName("S")
    val s: Size? = null,
    @SerializedName("250x375")
    val size250x375: Size? = null,
    @SerializedName("360x640")
    val size360x640: Size? = null,
    @SerializedName("medium")
    val medium: Size? = null,
    @SerializedName("small")
    val small: Size? = null
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: with only m set, the writer emits 0, then 1 plus m's data, then five more 0s.
        l.let {
            if(it == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        m.let {
            if(it == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        s.let {
            if(it == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        size250x375.let {
            if(it == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        size360x640.let {
            if(it == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        medium.let {
            if(it == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        small.let {
            if(it == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
    }

    /**
     * 0 signals that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that the Android framework
     * looks up when it unparcels this class.
     */
    companion object CREATOR : Parcelable.Creator<Sizes> {
        /**
         * Kotlin evaluates constructor arguments left to right, so the seven flags are read in the
         * same order they were written: l, m, s, size250x375, size360x640, medium, small.
         */
        override fun createFromParcel(parcel: Parcel): Sizes = Sizes(
            if(parcel.readInt() == 0) null else Size.CREATOR.createFromParcel(parcel),
            if(parcel.readInt() == 0) null else Size.CREATOR.createFromParcel(parcel),
            if(parcel.readInt() == 0) null else Size.CREATOR.createFromParcel(parcel),
            if(parcel.readInt() == 0) null else Size.CREATOR.createFromParcel(parcel),
            if(parcel.readInt() == 0) null else Size.CREATOR.createFromParcel(parcel),
            if(parcel.readInt() == 0) null else Size.CREATOR.createFromParcel(parcel),
            if(parcel.readInt() == 0) null else Size.CREATOR.createFromParcel(parcel)
        )

        /**
         * Returns an array of the requested length with every slot null.
         */
        override fun newArray(size: Int): Array<Sizes?> = arrayOfNulls(size)
    }
}

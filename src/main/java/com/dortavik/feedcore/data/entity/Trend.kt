/*
 * Holds one trend entry that Gson fills from the JSON keys content, type and
 * _experiment_properties, and lets it travel between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order: content first, then
 * type, then experiment properties. Adding, removing or reordering a field means changing both
 * together. The CREATOR companion rebuilds instances, and TrendNews relies on it for each list
 * element.
 */
package com.dortavik.feedcore.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Trend(
    @SerializedName("content")
    val contentExternalData: ContentExternalData? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("_experiment_properties")
    val experimentProperties: ExperimentProperties? = null
) : Parcelable {
    // Nullable parcelables are preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcelizeCreator<ContentExternalData>().createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() != 0) ExperimentProperties.CREATOR.createFromParcel(parcel) else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (contentExternalData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // When the flag is 1, the nested object's own bytes follow at once, and the
            // constructor reads them back in the same place.
            contentExternalData.writeToParcel(parcel, flags)
        }
        // writeString carries null itself, so type needs no separate flag.
        parcel.writeString(type)
        if (experimentProperties == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            experimentProperties.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Trend> {
        override fun createFromParcel(parcel: Parcel): Trend {
            return Trend(parcel)
        }

        override fun newArray(size: Int): Array<Trend?> {
            return arrayOfNulls(size)
        }
    }
}

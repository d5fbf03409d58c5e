/*
 * Holds what is needed to play one episode and carries it between Android components as a
 * Parcelable. writeToParcel and MetadataParcelCreator must keep the same field order, because the
 * parcel is read back by position. The init block clamps the start position on every construction,
 * including when the object is rebuilt from a parcel.
 */
package com.selvoro.audiopubplayer.model

import android.os.Parcel
import android.os.Parcelable

data class AlroTorPlayerMetadata(
    val productColor: String? = "",
    val artworkURL: String,
    val audioURL: String,
    val durationMilliseconds: Int,
    val episodeTitle: String,
    val programTitle: String,
    val shareURL: String? = "",
    val productName: String,
    @Suppress("MemberVisibilityCanBePrivate")
    var startAtMilliseconds: Int = 0,
    val gaProductUAs: List<String>? = null,
    val gaCdProvider: AlroTorPlayerGaCdProvider,
    val gaCdProviderUserCode: String
): Parcelable {
    class MetadataParcelCreator : Parcelable.Creator<AlroTorPlayerMetadata> {
        override fun createFromParcel(parcel: Parcel): AlroTorPlayerMetadata {
            return AlroTorPlayerMetadata(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.createStringArrayList(),
                AlroTorPlayerGaCdProvider.valueOf(parcel.readString()!!),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AlroTorPlayerMetadata?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlroTorPlayerMetadata> = MetadataParcelCreator()
    }

    init {
        // For example, with duration 60000, a start of 30000 is kept, while 60000 or -5 becomes 0.
        startAtMilliseconds = checkStartAt()
    }

    // A start position outside (0, duration) falls back to the beginning.
    private fun checkStartAt(): Int {
        return when(startAtMilliseconds in 1 until durationMilliseconds) {
            true -> startAtMilliseconds
            else -> 0
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productColor)
        parcel.writeString(artworkURL)
        parcel.writeString(audioURL)
        parcel.writeInt(durationMilliseconds)
        parcel.writeString(episodeTitle)
        parcel.writeString(programTitle)
        parcel.writeString(shareURL)
        parcel.writeString(productName)
        parcel.writeInt(startAtMilliseconds)
        parcel.writeStringList(gaProductUAs)
        parcel.writeString(gaCdProvider.name)
        parcel.writeString(gaCdProviderUserCode)
    }
}

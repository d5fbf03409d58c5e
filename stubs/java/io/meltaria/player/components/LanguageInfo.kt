// Stand-in for io.meltaria.player.components.LanguageInfo, AudioLanguage, SubtitleLanguage and
// Orientation (player core, not served): a track language with its role, and the names used for them.
package io.meltaria.player.components

import android.os.Parcel
import android.os.Parcelable

data class LanguageInfo(val language: String, val role: String = "") : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(language)
        dest.writeString(role)
    }

    companion object CREATOR : Parcelable.Creator<LanguageInfo> {
        override fun createFromParcel(parcel: Parcel) = LanguageInfo(parcel.readString() ?: "", parcel.readString() ?: "")
        override fun newArray(size: Int): Array<LanguageInfo?> = arrayOfNulls(size)
    }
}

enum class AudioLanguage(val value: String) { ORIGINAL("original"), PORTUGUESE("por"), ENGLISH("eng") }

enum class SubtitleLanguage(val value: String) { OFF("off"), PORTUGUESE("por") }

enum class Orientation { PORTRAIT, LANDSCAPE, UNKNOWN }

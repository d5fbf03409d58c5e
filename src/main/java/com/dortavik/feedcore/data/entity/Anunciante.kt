/*
 * Advertiser entity that Gson reads from snake_case JSON keys. It implements Parcelable by hand so
 * it can be written into and rebuilt from a Parcel.
 */
package com.dortavik.feedcore.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Anunciante(
	@SerializedName("logo_grande")
	val logoGrande: String,
	@SerializedName("logo_pequeno")
	val logoPequeno: String,
	@SerializedName("nome")
	val nome: String,
	@SerializedName("url")
	val url: String,
):Parcelable {
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(logoGrande)
		parcel.writeString(logoPequeno)
		parcel.writeString(nome)
		parcel.writeString(url)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<Anunciante> {
		override fun createFromParcel(parcel: Parcel): Anunciante {
			// Reads the four strings in the same order that writeToParcel wrote them. The !!
			// checks rely on the fields being non-null when they were written.
			return Anunciante(
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readString()!!
			)
		}

		override fun newArray(size: Int): Array<Anunciante?> {
			return arrayOfNulls(size)
		}
	}
}

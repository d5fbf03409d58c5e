/*
 * Carries an optional token and two optional nested groups of strings across Android Parcel
 * boundaries, each with a hand-written writeToParcel and a matching CREATOR that reads fields back
 * in exactly the order they were written. The outer writer emits the token, then for each nested
 * group an int flag, 0 for absent or 1 for present, followed by that group's own fields only when
 * it is present. Maps use the same presence flag, then an entry count, then key and value strings,
 * nested one level deeper for user properties. Any change to field order in one method must be
 * mirrored in its reader, or every later field is misread.
 */
package com.dortavik.multicontent.core.util.player

import android.os.Parcel
import android.os.Parcelable

data class VideoOnTopParameters(
	var glbIdToken: String? = null,
	val metrics: Metrics? = null,
	val commercial: Commercial? = null
) : Parcelable {
	data class Metrics(
		val appInstanceId: String? = null,
		val apiSecret: String? = null,
		val firebaseAppId: String? = null,
		val userId: String? = null,
		val ga4EventParams: HashMap<String, String>? = null,
		val ga4UserProperties: HashMap<String, Map<String, String>>? = null,
	) : Parcelable {
		override fun writeToParcel(parcel: Parcel, flags: Int) {
			parcel.writeString(appInstanceId)
			parcel.writeString(apiSecret)
			parcel.writeString(firebaseAppId)
			parcel.writeString(userId)

			// The flag before the size lets the reader tell null from empty: a null map writes
			// only 0, while an empty map writes 1 then 0.
			if (ga4EventParams == null) {
				parcel.writeInt(0) // 0 para representar null
			} else {
				parcel.writeInt(1) // 1 para representar não null
				parcel.writeInt(ga4EventParams.size)
				for ((key, value) in ga4EventParams) {
					parcel.writeString(key)
					parcel.writeString(value)
				}
			}

			if (ga4UserProperties == null) {
				parcel.writeInt(0) // 0 para representar null
			} else {
				parcel.writeInt(1) // 1 para representar não null
				parcel.writeInt(ga4UserProperties.size)
				for ((key, value) in ga4UserProperties) {
					parcel.writeString(key)
					// Each inner map carries its own count so the reader knows how many pairs
					// belong to this key; {"a": {"x": "1"}} writes 1, 1, "a", 1, "x", "1".
					parcel.writeInt(value.size)
					for ((innerKey, innerValue) in value) {
						parcel.writeString(innerKey)
						parcel.writeString(innerValue)
					}
				}
			}
		}

		override fun describeContents(): Int {
			return 0
		}

		companion object CREATOR : Parcelable.Creator<Metrics> {
			// chaves e valores nulos são mantidos como lidos do parcel
			@Suppress("UNCHECKED_CAST")
			override fun createFromParcel(parcel: Parcel): Metrics {
				val appInstanceId = parcel.readString()
				val apiSecret = parcel.readString()
				val firebaseAppId = parcel.readString()
				val userId = parcel.readString()

				val ga4EventParams = if (parcel.readInt() == 0) null else {
					val size = parcel.readInt()
					// Built with nullable types because readString may return null, then cast to
					// the declared type without checking entries.
					val map = HashMap<String?, String?>(size)
					for (i in 0 until size) {
						val key = parcel.readString()
						val value = parcel.readString()
						map[key] = value
					}
					map as HashMap<String, String>
				}

				val ga4UserProperties = if (parcel.readInt() == 0) null else {
					val size = parcel.readInt()
					val map = HashMap<String?, Map<String?, String?>>(size)
					for (i in 0 until size) {
						val key = parcel.readString()
						val innerSize = parcel.readInt()
						// A LinkedHashMap keeps inner entries in the order they were read, which
						// is the writer's iteration order.
						val innerMap = LinkedHashMap<String?, String?>(innerSize)
						for (j in 0 until innerSize) {
							val innerKey = parcel.readString()
							val innerValue = parcel.readString()
							innerMap[innerKey] = innerValue
						}
						map[key] = innerMap
					}
					map as HashMap<String, Map<String, String>>
				}

				return Metrics(appInstanceId, apiSecret, firebaseAppId, userId, ga4EventParams, ga4UserProperties)
			}

			override fun newArray(size: Int): Array<Metrics?> {
				return arrayOfNulls(size)
			}
		}
	}

	data class Commercial(
		val adCmsId: String? = null,
		val adAccountId: String? = null,
		val adUnit: String? = null,
		val globoId: String? = null
	) : Parcelable {
		/**
		 * Four strings in a fixed order, read back in the same order by the named arguments in
		 * createFromParcel.
		 */
		override fun writeToParcel(parcel: Parcel, flags: Int) {
			parcel.writeString(adCmsId)
			parcel.writeString(adAccountId)
			parcel.writeString(adUnit)
			parcel.writeString(globoId)
		}

		override fun describeContents(): Int {
			return 0
		}

		companion object CREATOR : Parcelable.Creator<Commercial> {
			override fun createFromParcel(parcel: Parcel): Commercial {
				return Commercial(
					adCmsId = parcel.readString(),
					adAccountId = parcel.readString(),
					adUnit = parcel.readString(),
					globoId = parcel.readString()
				)
			}

			override fun newArray(size: Int): Array<Commercial?> {
				return arrayOfNulls(size)
			}
		}
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// Written without a flag because writeString and readString carry null themselves.
		parcel.writeString(glbIdToken)
		if (metrics == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			metrics.writeToParcel(parcel, flags)
		}
		if (commercial == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			commercial.writeToParcel(parcel, flags)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<VideoOnTopParameters> {
		override fun createFromParcel(parcel: Parcel): VideoOnTopParameters {
			// Named arguments run in source order, so reads go token, metrics flag and body, then
			// commercial flag and body, matching writeToParcel.
			return VideoOnTopParameters(
				glbIdToken = parcel.readString(),
				metrics = if (parcel.readInt() == 0) null else Metrics.createFromParcel(parcel),
				commercial = if (parcel.readInt() == 0) null else Commercial.createFromParcel(parcel)
			)
		}

		override fun newArray(size: Int): Array<VideoOnTopParameters?> {
			return arrayOfNulls(size)
		}
	}
}

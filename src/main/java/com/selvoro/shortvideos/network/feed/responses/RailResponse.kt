/*
 * Gson-parsed rail payload, parcelable so it can travel in a Bundle. Every field is nullable
 * because any key may be absent.
 */
package com.selvoro.shortvideos.network.feed.responses

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class RailResponse(
    @SerializedName("id")
    val id: String?,
    @SerializedName("items")
    val items: List<RailItemResponse>?,
    @SerializedName("limit")
    val limit: Int?,
    @SerializedName("perPage")
    val perPage: Int?
) : Parcelable

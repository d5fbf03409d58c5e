package com.selvoro.globoid.connect.authz.domain.model

import com.google.gson.annotations.SerializedName

/** An authorization entity id the user holds, of a given type. */
data class AEID(
    @SerializedName("aeid") val aeid: String,
    @SerializedName("type") val type: String
)

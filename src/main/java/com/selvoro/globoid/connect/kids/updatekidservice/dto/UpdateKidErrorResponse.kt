package com.selvoro.globoid.connect.kids.updatekidservice.dto

import com.google.gson.annotations.SerializedName

/** Body of a refused (400) kids API call: what was wrong, shown to the user. */
internal data class UpdateKidErrorResponse(
    @SerializedName("error") val error: String
)

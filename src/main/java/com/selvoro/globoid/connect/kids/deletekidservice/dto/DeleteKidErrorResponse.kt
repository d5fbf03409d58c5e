package com.selvoro.globoid.connect.kids.deletekidservice.dto

import com.google.gson.annotations.SerializedName

/** Body of a refused (400) kids API call: what was wrong, shown to the user. */
internal data class DeleteKidErrorResponse(
    @SerializedName("error") val error: String
)

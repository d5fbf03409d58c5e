package com.selvoro.globoid.connect.events.data.model

import com.google.gson.annotations.SerializedName

/** Answer of GET /track/{glbId}: whether this user's operations are monitored. */
internal data class ShouldTrackResponse(
    @SerializedName("shouldTrack") val shouldTrack: Boolean
)

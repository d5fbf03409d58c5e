package com.selvoro.globoid.connect.events.data.model

import com.google.gson.annotations.SerializedName

/** Body of a monitoring event (POST /send/event). */
internal data class EventParameters(
    @SerializedName("glbId") val glId: String,
    @SerializedName("action") val action: MonitoringAction,
    @SerializedName("message") val message: String,
    @SerializedName("app") val app: String,
    @SerializedName("platform") val platform: String,
    @SerializedName("version") val version: String,
    @SerializedName("clientId") val clientId: String,
    @SerializedName("userStatus") val userStatus: String
)

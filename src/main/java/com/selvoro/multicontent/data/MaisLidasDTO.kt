/*
 * Gson model for one listMaisLidas item: each JSON key maps through its SerializedName to the
 * property of the same name, and the payload is nested in content as GShowNewMaisLidas. String
 * fields default to empty, and _experiment_properties is held untyped as Any, so it accepts any
 * JSON shape.
 */
package com.selvoro.multicontent.data

import com.selvoro.multicontent.model.GShowNewMaisLidas
import com.google.gson.annotations.SerializedName

data class MaisLidasDTO(
    @SerializedName("feedId")
    var feedId: String = "",
    @SerializedName("_documentKey")
    var _documentKey: String = "",
    @SerializedName("lastPublication")
    var lastPublication: String = "",
    @SerializedName("modified")
    var modified: String = "",
    @SerializedName("id")
    var id: String = "",
    @SerializedName("_experiment_properties")
    var _experiment_properties: Any,
    @SerializedName("content")
    var content: GShowNewMaisLidas,
    @SerializedName("publication")
    var publication: String = "",
    @SerializedName("created")
    var created: String = "",
    @SerializedName("tenantId")
    var tenantId: String = "",
    @SerializedName("type")
    var type: String = ""
)

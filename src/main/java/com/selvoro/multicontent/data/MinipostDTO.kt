/*
 * Holds one mini-post entry as parsed by Gson from the recommendation API, keyed by the JSON names
 * in each annotation, and the repository keeps only its content field.
 */
package com.selvoro.multicontent.data

import com.selvoro.multicontent.model.GShowNewMiniPost
import com.google.gson.annotations.SerializedName

/**
 * Only _experiment_properties and content lack defaults, so Kotlin code that builds one must
 * supply both, while every String field falls back to empty.
 */
data class MinipostDTO (

	@SerializedName("feedId") var feedId : String = "",
	@SerializedName("_documentKey") var _documentKey : String = "",
	@SerializedName("lastPublication") var lastPublication : String = "",
	@SerializedName("modified") var modified : String = "",
	@SerializedName("id") var id : String = "",
	@SerializedName("_experiment_properties") var _experiment_properties : Any,
	@SerializedName("content") var content : GShowNewMiniPost,
	@SerializedName("publication") var publication : String = "",
	@SerializedName("created") var created : String = "",
	@SerializedName("tenantId") var tenantId : String = "",
	@SerializedName("type") var type : String = ""
)

/*
 * Describes one article of the rail as Gson reads it: text fields, a link and an image whose sizes
 * object yields only the "S" variant, reached as image.sizes.smallSize.
 */
package com.dortavik.feedcore.data.entity.postagrupadormateria

import com.dortavik.feedcore.data.entity.Size
import com.google.gson.annotations.SerializedName

/**
 * One article of a "post-agrupador-materia" rail.
 */
data class PostAgrupadorMateriaItemDTO(
    @SerializedName("chapeu")
    var chapeu: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("species")
    var species: String? = null,
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("image")
    var image: PostAgrupadorMateriaImageDTO? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("section")
    var section: String? = null
)

data class PostAgrupadorMateriaImageDTO(
    @SerializedName("sizes")
    var sizes: PostAgrupadorMateriaSizesDTO? = null
)

/**
 * The JSON key "S" maps to smallSize; other size keys in the JSON are not read.
 */
data class PostAgrupadorMateriaSizesDTO(
    @SerializedName("S")
    var smallSize: Size? = null
)

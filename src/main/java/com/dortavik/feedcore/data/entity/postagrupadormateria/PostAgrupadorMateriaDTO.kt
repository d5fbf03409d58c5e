/*
 * Models a feed item whose "content" holds a title, a footer and a list of article posts, added to
 * the fields inherited from ItemBaseDTO.
 */
package com.dortavik.feedcore.data.entity.postagrupadormateria

import com.dortavik.feedcore.data.entity.Footer
import com.dortavik.feedcore.data.entity.ItemBaseDTO
import com.google.gson.annotations.SerializedName

/**
 * Feed item "post-agrupador-materia": a titled rail of articles with a footer link.
 */
class PostAgrupadorMateriaDTO(
    @SerializedName("content")
    var content: PostAgrupadorMateriaContentDTO? = null
) : ItemBaseDTO()

/**
 * Any key missing from the JSON stays null here, including the posts list.
 */
data class PostAgrupadorMateriaContentDTO(
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("footer")
    var footer: Footer? = null,
    @SerializedName("posts")
    var posts: ArrayList<PostAgrupadorMateriaItemDTO>? = null
)

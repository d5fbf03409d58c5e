package com.dortavik.feedcore.data.entity.postagrupadorvideo

import com.dortavik.feedcore.data.entity.Footer
import com.dortavik.feedcore.data.entity.ItemBaseDTO
import com.google.gson.annotations.SerializedName

/**
 * Feed item "post-agrupador-video": a rail of videos, given either in content.posts or as the
 * playlist in extData, with a footer link or the playlist URL from config.
 */
open class PostAgrupadorVideoDTO(
    @SerializedName("content")
    var content: PostAgrupadorVideoContentDTO? = null,
    @SerializedName("extData")
    var extData: PostAgrupadorVideoExtDataDTO? = null,
    @SerializedName("config")
    var config: PostAgrupadorVideoConfigDTO? = null
) : ItemBaseDTO()

data class PostAgrupadorVideoContentDTO(
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("footer")
    var footer: Footer? = null,
    @SerializedName("posts")
    var posts: ArrayList<PostAgrupadorVideoItemDTO>? = null
)

data class PostAgrupadorVideoExtDataDTO(
    @SerializedName("playlist")
    var playlist: PostAgrupadorVideoPlaylistDTO? = null
)

data class PostAgrupadorVideoConfigDTO(
    @SerializedName("parameters")
    var parameters: PostAgrupadorVideoParametersDTO? = null
)

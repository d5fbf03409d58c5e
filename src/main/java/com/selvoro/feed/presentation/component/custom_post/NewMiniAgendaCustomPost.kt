/*
 * Models a feed item whose extra payload arrives as JSON and is mapped by Gson, through the
 * SerializedName keys, into nested data classes. The item holds one ExternalDataDto that groups
 * configuration, season data, highlighted entries and a list of events. Both events and highlights
 * reach their linked media through ElasticData. Almost every field is nullable, so callers must
 * cope with absent keys at each level.
 */
package com.selvoro.feed.presentation.component.custom_post

import com.google.gson.annotations.SerializedName
import com.dortavik.feedcore.data.entity.Item

class NewMiniAgendaCustomPost : Item() {

    /**
     * Stays null when the payload has no "externalData" key.
     */
    @SerializedName("externalData")
    var externalData: ExternalDataDto? = null

    /**
     * Every parameter has a default, so Kotlin also generates a no-argument constructor, and keys
     * missing from the JSON keep these null defaults.
     */
    data class ExternalDataDto(
        @SerializedName("date") val date: String? = null,
        @SerializedName("configs") var configs: Configs? = null,
        @SerializedName("seasonData") var seasonData: SeasonData? = null,
        @SerializedName("destaque") var destaque: List<Destaques>? = null,
        @SerializedName("events") var events: List<Event>? = null,
        @SerializedName("modified") var modified: String? = null
    )

    /**
     * Several parameters lack defaults, so there is no no-argument constructor.
     */
    data class Event(
        @SerializedName("content") val content: Content?,
        @SerializedName("expandItem") val expandItem: Boolean? = null,
        @SerializedName("image") val image: Image?,
        @SerializedName("name") val name: String?,
        @SerializedName("time") val time: String?,
        @SerializedName("finished") val finished: Boolean? = null,
        @SerializedName("isEventNow") val isEventNow: Boolean? = null
    )

    data class Image(
        @SerializedName("height") val height: Int?,
        @SerializedName("id") val id: String?,
        @SerializedName("name") val name: String?,
        @SerializedName("thumborUrl") val thumborUrl: String?,
        @SerializedName("url") val url: String?,
        @SerializedName("width") val width: Int?
    )

    data class Content(
        @SerializedName("description") val description: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("elasticData") val elasticData: ElasticData? = null,
        @SerializedName("url") val url: String? = null
    )

    /**
     * Only elasticData has a default, so url must be handled as possibly null even though it has
     * no default.
     */
    data class Destaques(
        @SerializedName("elasticData") val elasticData: ElasticData? = null,
        @SerializedName("url") val url: String?
    )

    data class ElasticData(
        @SerializedName("id") val id: String?,
        @SerializedName("isLive") val isLive: Boolean?,
        @SerializedName("metaData") val metaData: String?,
        @SerializedName("species") val species: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("type") val type: Type?,
        @SerializedName("url") val url: String?,
        @SerializedName("videosQuantity") val videosQuantity: Int?
    )

    /**
     * videoId is a non-null Int, but Gson builds this class without running its constructor, so a
     * missing key leaves it at 0 rather than failing.
     */
    data class Type(
        @SerializedName("duration") val duration: String?,
        @SerializedName("media") val media: String?,
        @SerializedName("videoId") val videoId: Int
    )


    data class Configs(
        @SerializedName("agendaUrl") val agendaUrl: String? = null,
        @SerializedName("emptyAgendaImage") val emptyAgendaImage: EmptyAgendaImage? = null,
        @SerializedName("tapumeImage") val tapumeImage: TapumeImage? = null,
        @SerializedName("tapumeTextCta") var tapumeTextCta: String? = null,
        @SerializedName("tapumeTitle") var tapumeTitle: String? = null,
    )

    data class EmptyAgendaImage(
        @SerializedName("thumborUrl") var thumborUrl: String? = null,
    )

    data class TapumeImage(
        @SerializedName("thumborUrl") var thumborUrl: String? = null,
    )

    data class SeasonData(
        @SerializedName("dataFim") var dataFim: String? = null,
        @SerializedName("foto") var logo: String? = null,

    )
}

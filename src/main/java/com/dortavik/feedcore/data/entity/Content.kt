/*
 * Holds one feed content item as Gson reads it from JSON, and every field is nullable with a null
 * default. Some Kotlin names differ from their keys, such as medalBoardLink for
 * fullMedalBoardLink, so the SerializedName annotation, not the property name, fixes the mapping.
 */
package com.dortavik.feedcore.data.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so nested types such as Post and Image must be
 * parcelable too. Of all the fields, only footer is var and can be reassigned after parsing.
 */
@Parcelize
data class Content(

    @SerializedName("chapeu")
    val chapeu: Chapeu? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("summary")
    val summary: String? = null,

    @SerializedName("image")
    val image: Image? = null,

    @SerializedName("section")
    val section: String? = null,

    @SerializedName("url")
    val url: String? = null,

    @SerializedName("fullMedalBoardLink")
    val medalBoardLink: String? = null,

    @SerializedName("video")
    val video: VideoEntity? = null,

    @SerializedName("isSquared")
    val isSquared: Boolean? = null,

    @SerializedName("footer")
    var footer: Footer? = null,

    @SerializedName("posts")
    val posts: List<Post>? = null,

    @SerializedName("isList")
    val isList: Boolean? = null,

    @SerializedName("offerID")
    val offerID: String? = null,

    @SerializedName("adUnit")
    val adUnit: String? = null,

    @SerializedName("adAccount")
    val adAccount: String? = null,

    @SerializedName("shouldShowVideosTitle")
    val showVideosTitle: Boolean? = null,

    @SerializedName("recirculationCard")
    val recirculationCard: List<RecirculationCardModel?>? = null

) : Parcelable

/*
 * Holds one recommended video as an immutable value that implements GenericItem, with
 * uniqueIdentifier supplied through the constructor.
 */
package com.dortavik.multicontent.domain

import com.selvoro.draftjssdk.datatypeslocal.GenericItem

data class RecommendedVideo(
    override val uniqueIdentifier: String,
    val videoId: Long,
    val thumbnail: String,
    val title: String,
    val duration: String,
    val abExperimentalProperties: ABExperimentalProperties,
    val url: String,
    val convertUrl:String
) : GenericItem

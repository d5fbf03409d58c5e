/*
 * Short-video feed post with ad fields, a title-visibility flag and an optional recirculation
 * card; only id and type go to Post's constructor.
 */
package com.dortavik.feedcore.domain.model

import com.selvoro.shortvideos.ui.rail.RecirculationCard

data class PostShortz(
    override val id: String?,
    override var type: String?,
    override var title: String?,
    val offerID: String?,
    val adUnit: String?,
    val adAccount: String?,
    val showVideosTitle: Boolean?,

    val recirculationCard: RecirculationCard? = null
) : Post(id = id, type = type)

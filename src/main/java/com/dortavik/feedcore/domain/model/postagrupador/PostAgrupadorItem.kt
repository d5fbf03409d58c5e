/*
 * One entry inside a PostAgrupador: a Post carrying chapeu, title, species, image URL, link and
 * section, plus its own optional videoId.
 */
package com.dortavik.feedcore.domain.model.postagrupador

import com.dortavik.feedcore.domain.model.CommercialDomain
import com.dortavik.feedcore.domain.model.Post

/**
 * videoId and commercialDomain are not passed to the Post constructor; chapeu, title, species,
 * imageUrl, url and section are.
 */
class PostAgrupadorItem(
    override var chapeu: String?,
    override var title: String?,
    override var species: String? = null,
    var videoId: String? = null,
    override var url: String? = null,
    override var imageUrl: String?,
    override val commercialDomain: CommercialDomain?,
    override var type: String? = null,
    override val section: String? = null
) : Post(
    chapeu = chapeu,
    title = title,
    species = species,
    imageUrl = imageUrl,
    url = url,
    type = null,
    section = section
)

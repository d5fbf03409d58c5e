/*
 * Holds title, content category, content type and poll URL as an analytics Event.
 */
package com.selvoro.poll.analytics.events.dimension

import com.selvoro.poll.analytics.events.Category
import com.selvoro.poll.analytics.events.Event

data class HZDimension(
    val title: String,
    val contentCategory: String = Category.Votacao.value,
    val contentType: String = Category.Votacao.value,
    val pollURL: String,
) : Event {
    /**
     * Builds the title as Category.Votacao's value, " | ", then the URL, and leaves both content
     * fields at their defaults.
     */
    constructor(
        pollURL: String,
    ) : this(
        title = "${Category.Votacao.value} | $pollURL",
        pollURL = pollURL
    )
}

package com.dortavik.analytics.core.tracker.tag

import com.dortavik.analytics.core.extensions.removeAccentAndApplyLowerCase

/**
 * GoogleTag
 * - interface that determines what is an event for google
 */
interface GoogleTag {
    /**
     * key of event - predefined by google
     *
     * screenName = for screen view
     * eventCategory, eventAction, eventLabel = for common event pattern
     */
    val key: String

    /**
     * acronym of event
     */
    var tag: String

    /**
     * Only the tag is normalised and the key is returned unchanged. The schemas use the second
     * element as their url.
     */
    fun keyTagPair() = Pair(
        key,
        tag.removeAccentAndApplyLowerCase()
    )
}

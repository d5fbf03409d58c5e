/*
 * Defines a closed set of screen trackers, each passing its tag to AbstractScreenTracker and
 * exposing its category and type as the content category and content type. All four variants have
 * the same shape, with empty strings as the default category and type, and differ only in their
 * class, so a when over Tracker can tell the screens apart.
 */
package com.selvoro.architecture.internal

import com.dortavik.analytics.core.tracker.tag.AbstractScreenTracker

sealed class Tracker(override var tag: String) : AbstractScreenTracker(tag) {

    data class Feed(
        override var tag: String,
        val category: String = "",
        val type: String = ""
    ) : Tracker(tag) {
        override val contentCategory: String = category
        override val contentType: String = type
    }

    data class Menu(
        override var tag: String,
        val category: String = "",
        val type: String = ""
    ) : Tracker(tag) {
        override val contentCategory: String = category
        override val contentType: String = type
    }

    data class Settings(
        override var tag: String,
        val category: String = "",
        val type: String = ""
    ) : Tracker(tag) {
        override val contentCategory: String = category
        override val contentType: String = type
    }

    data class MultiContent(
        override var tag: String,
        val category: String = "",
        val type: String = ""
    ) : Tracker(tag) {
        override val contentCategory: String = category
        override val contentType: String = type
    }
}

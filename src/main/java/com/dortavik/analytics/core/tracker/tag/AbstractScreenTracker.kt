/*
 * Base screen tracker: key is always screenName, and content type and category default to empty
 * strings.
 */
package com.dortavik.analytics.core.tracker.tag

abstract class AbstractScreenTracker(
    override var tag: String
) : HorizonTag {
    override val key: String
        get() = "screenName"
    override val contentType: String = ""
    override val contentCategory: String = ""
}

/*
 * Builds a video event labelled goal, content name, id and position, joined by dots.
 */
package com.selvoro.shortvideos.ui.consumption.analytics

import com.selvoro.shortvideos.ui.analytics.Content

class CTAEvent(content: Content, goal: String) : VideoEvent(content, goal) {
    init {
        label = "$goal.${content.name}.${content.id}.${content.position}"
    }
}

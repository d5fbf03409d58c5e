/*
 * Builds a video event labelled goal, social network, content name and id, leaving out the
 * position.
 */
package com.selvoro.shortvideos.ui.consumption.analytics

import com.selvoro.shortvideos.ui.analytics.Content

class ShareEvent(content: Content, goal: String, socialNetwork: String) : VideoEvent(content, goal) {
    init {
        label = "$goal.$socialNetwork.${content.name}.${content.id}"
    }
}

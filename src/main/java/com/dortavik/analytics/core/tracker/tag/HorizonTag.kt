/*
 * Adds content type and category to GoogleTag's key and tag.
 */
package com.dortavik.analytics.core.tracker.tag

interface HorizonTag : GoogleTag {
    val contentType: String
    val contentCategory: String
}

/*
 * Holds media builds keyed by type name; registering and removing return this so calls can be
 * chained.
 */
package com.selvoro.feed.presentation.component.media_button

class MediaBuilder {

    private val mediaBuilds = LinkedHashMap<String, MediaBuild>()

    // First registered build whose validation passes, in insertion order
    fun getMedia(): MediaBuild? {
        return mediaBuilds.values.firstOrNull { it.validation() }
    }

    fun createMediaBuild(build: MediaBuild): MediaBuilder {
        // Registering a name that is already present replaces the earlier build but keeps that
        // build's original position in the order.
        mediaBuilds[build.type.getName()] = build
        return this
    }

    fun removeMediaBuild(type: MediaType): MediaBuilder {
        mediaBuilds.remove(type.getName())
        return this
    }

}

/*
 * Immutable value types describe a podcast entry: its text fields, audio file metadata, photo
 * variants, broadcaster with its site, and a playback status. Being data classes, they compare by
 * value.
 */
package com.selvoro.draftjssdk.datatypeslocal.block

data class PodcastExtras(
    val id: Long,
    val title: String,
    val subtitle: String,
    val text: String,
    val createdAt: String,
    val publishedAt: String,
    val metadata: Metadata,
    val photo: Photo,
    val qualifier: String,
    val broadcaster: Broadcaster,
    val status: Status
) {

    data class Metadata(
        val id: Long,
        val durationStr: String,
        val bitrate: Long,
        val duration: Double,
        val format: Long,
        val size: Long,
        val path: String
    )

    data class Broadcaster(val id: Long, val name: String, val visible: Boolean, val site: Site)

    data class Site(val id: Long, val domain: String, val name: String)

    data class Photo(
        val id: Long,
        val thumb: String,
        val mediumThumb: String,
        val photoMediaRes: String,
        val photo: String,
        val cropping: String,
        val podcastCropping: String
    )

    /**
     * Status is sealed, so a when over it is exhaustive with just the Playing and NotPlaying
     * branches.
     */
    sealed class Status {
        data class Playing(val position: Double, val muted: Boolean, val paused: Boolean) : Status()
        /**
         * NotPlaying carries no state, so one shared object serves every podcast.
         */
        object NotPlaying : Status()
    }
}

/*
 * Maps raw post type strings to enum constants.
 */
package com.selvoro.liveevents.model

enum class PostType(val value: String) {
    Poll("votacao"),
    Photo("photo"),
    Video("video"),
    EmbedSocial("embed-social"),
    Unknown("unknown");

    companion object {
        /**
         * Matches exact, case-sensitive strings; null, "unknown" or any unlisted value like
         * "Photo" returns Unknown.
         */
        fun get(value: String?): PostType {
            return when (value) {
                "photo" -> Photo
                "video" -> Video
                "embed-social" -> EmbedSocial
                "votacao" -> Poll
                else -> Unknown
            }
        }
    }
}

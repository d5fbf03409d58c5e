/*
 * Pairs each social network with its lowercase string identifier.
 */
package com.selvoro.liveevents.model

enum class SocialMediaType(val type: String) {
    Instagram("instagram"),
    Twitter("twitter"),
    FaceBook("facebook"),
    Linkedin("linkedin"),
    TikTok("tiktok")
}

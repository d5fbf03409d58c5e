/*
 * Parcelable short video record with display text, preview, optional call-to-action Uri and
 * duration.
 */
package com.selvoro.shortvideos.network.domain.entities

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShortVideo(
    val id: Int,
    val thumbURL: String,
    val title: String,
    val description: String,
    val preview: String,
    val ctaUrl: Uri? = null,
    val duration: Long
) : Parcelable {
    fun isValidShortVideo(): Boolean {
        // Needs a positive id and non-blank thumbURL, title and description; preview and ctaUrl
        // are not checked.
        return id > 0 && !thumbURL.isBlank() && !title.isBlank() && !description.isBlank()
    }
}

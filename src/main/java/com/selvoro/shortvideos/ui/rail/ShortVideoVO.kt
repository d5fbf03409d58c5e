package com.selvoro.shortvideos.ui.rail

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.selvoro.shortvideos.ui.ConsumptionVO

import kotlinx.parcelize.Parcelize

/**
 * View object to display Short Videos
 *
 * @property id id to identify ShortVideo and support DiffUtil
 * @property thumbURL url to load the video thumb image.
 * @property title video title.
 * @property description video description.
 * @property ctaURL call to action url.
 * @property preview url to preview video.
 * @property liked liked state of the video.
 * @property duration video duration.
 */
@SuppressLint("UnsafeOptInUsageError")
@Parcelize
data class ShortVideoVO(
    override var id: Int,
    val thumbURL: String,
    val title: String,
    val description: String,
    val ctaURL: Uri?,
    val preview: String,
    var liked: Boolean = false,
    val duration: Long
) : ConsumptionVO(id), Parcelable

/*
 * Parcelable holder for a media source, with url, cdn, pop, token, session and DAI fields. Only
 * url, isDaiError and session are mutable, and expirationTime defaults to Long.MIN_VALUE.
 */
package com.selvoro.video.player.internal

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
@SuppressLint("ParcelCreator")
data class Resource(
    var url: String? = null,
    val cdn: String? = null,
    val pop: String? = null,
    val expirationTime: Long = Long.MIN_VALUE,
    val daiAssetKey: String? = null,
    val token: String? = null,
    val isDai: Boolean = false,
    var isDaiError: Boolean = false,
    var session: String? = null
) : Parcelable

package com.selvoro.video.player.internal

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so it can be passed in a Bundle or Intent. Product may be absent.
 */
@Parcelize
internal data class UserInfo(
    val userId: String,
    val product: String?
) : Parcelable

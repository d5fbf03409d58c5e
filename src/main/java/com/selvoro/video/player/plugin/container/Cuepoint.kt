package com.selvoro.video.player.plugin.container

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A marked instant of the video (opening, recap, ...) in milliseconds. */
@Parcelize
@SuppressLint("ParcelCreator")
data class Cuepoint(val type: String, val title: String?, val time: Int) : Parcelable

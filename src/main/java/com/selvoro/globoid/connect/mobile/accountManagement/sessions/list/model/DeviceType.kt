package com.selvoro.globoid.connect.mobile.accountManagement.sessions.list.model

import androidx.annotation.DrawableRes

/** A session group's device type as the server names it, and the icon shown for it. */
data class DeviceType(
    val type: String,
    @DrawableRes val icon: Int
)

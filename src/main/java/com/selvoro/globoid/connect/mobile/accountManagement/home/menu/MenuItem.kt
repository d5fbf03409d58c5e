package com.selvoro.globoid.connect.mobile.accountManagement.home.menu

import androidx.annotation.DrawableRes

/** One entry of the home menu: icon, title, subtitle and what a tap does. */
class MenuItem(
    val key: MenuItemKey,
    @DrawableRes val iconId: Int,
    val label: String,
    val description: String,
    val onClick: () -> Unit
)

package com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familymembermenu.menu

import androidx.annotation.DrawableRes

/** One action of the family member's menu: icon, label and what a tap does. */
class MenuItem(
    @DrawableRes val iconId: Int,
    val label: String,
    val onClick: () -> Unit
)

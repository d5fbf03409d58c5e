package com.selvoro.menu.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Model to inject a new MenuItem on existing menu [onCategory] on [atPosition]
 * @param menuItem MenuItem to inject
 * @param onCategory String reference category to inject a new MenuItem
 * @param atPosition MenuItemPosition with the expected position to inject the item on category menu
 */
@Parcelize
data class InjectMenuItem constructor(
    val menuItem: MenuItem,
    val onCategory: String? = null,
    val atPosition: MenuItemPosition
): Parcelable

package com.selvoro.menu.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Model that represents a Menu Item
 *
 * @param name String Represent the name of Menu Item.
 * @param url String Represent the Menu Item URL.
 * @param kind String Represent the Menu Item kind.
 * @param pathItem String Represent the concat path from parent to child.
 * @param children ArrayList<MenuItem> | An Array with all children of current Menu Item.
 */
@Parcelize
data class MenuItem constructor(
    val name: String? = null,
    val url: String? = null,
    val kind: String? = null,
    val pathItem: String? = null,
    val children: ArrayList<MenuItem>? = ArrayList()
) : Parcelable

/*
 * Base type for grid entries, tagging each entry with its ProfileGridItemType.
 */
package com.selvoro.globoid.connect.mobile.accountchooser.base.grid.model

open class ProfileGridItem(val type: ProfileGridItemType)

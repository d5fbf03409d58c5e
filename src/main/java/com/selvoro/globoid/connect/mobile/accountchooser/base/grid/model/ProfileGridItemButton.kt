/*
 * Add-button grid entry; it holds no data, so all instances are equal and share one hash.
 */
package com.selvoro.globoid.connect.mobile.accountchooser.base.grid.model

class ProfileGridItemButton: ProfileGridItem(ProfileGridItemType.BUTTON) {
    override fun equals(other: Any?): Boolean {
        return other is ProfileGridItemButton
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }
}

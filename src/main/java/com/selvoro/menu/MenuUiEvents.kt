/*
 * Callback contract through which the menu UI reports a clicked item's URL.
 */
package com.selvoro.menu

interface MenuUiEvents {
    fun onMenuItemClickListener(url: String)
}

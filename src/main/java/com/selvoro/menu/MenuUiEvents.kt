package com.selvoro.menu

internal interface MenuUiEvents {
    /**
     * Receives the url of the menu item that was clicked.
     */
    fun onMenuItemClickListener(url: String)
}

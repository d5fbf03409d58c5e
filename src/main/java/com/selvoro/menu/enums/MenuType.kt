/*
 * Distinguishes the root menu from nested submenus; fragment navigation and footers branch on it.
 */
package com.selvoro.menu.enums

enum class MenuType {
    MENU,
    SUBMENU
}

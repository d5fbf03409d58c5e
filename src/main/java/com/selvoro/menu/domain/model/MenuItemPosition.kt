package com.selvoro.menu.domain.model

/**
 * Where an InjectMenuItem goes in its category's list.
 */
enum class MenuItemPosition {
    FIRST,
    LAST
}

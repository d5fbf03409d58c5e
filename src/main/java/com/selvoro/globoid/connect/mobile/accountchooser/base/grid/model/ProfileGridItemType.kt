/*
 * The kinds of profile grid entry, each tied to the string resource id of its label.
 */
package com.selvoro.globoid.connect.mobile.accountchooser.base.grid.model

import com.selvoro.globoid.connect.R

enum class ProfileGridItemType(val labelResource: Int) {
    KID(R.string.profiles_grid_kids_label),
    SUBSCRIBER(R.string.profiles_grid_subscriber_label),
    BUTTON(R.string.profiles_grid_button_label)
}

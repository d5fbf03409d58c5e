/*
 * Subscriber grid entry with a name, a selection flag and an optional photo URI; unlike the kid
 * entry, it is not Parcelable.
 */
package com.selvoro.globoid.connect.mobile.accountchooser.base.grid.model

import android.net.Uri

data class ProfileGridItemSubscriber(val name: String,
                                     val isSelected: Boolean = false,
                                     val photoURL: Uri?
): ProfileGridItem(ProfileGridItemType.SUBSCRIBER)

/*
 * Deletion callbacks: no arguments for a group row holder, row view and position for the group
 * list.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.sessions.list

import android.view.View

interface SessionGroupListContracts {
    interface SessionGroupListViewHolderListener {
        fun onDeleteItem()
    }

    interface SessionGroupListListener {
        fun onDeleteItem(rowView: View, position: Int)
    }
}

package com.selvoro.draftjssdk.draftadapter

import android.view.ViewGroup
import com.selvoro.draftjssdk.datatypeslocal.GenericItem

/**
 * createGenericHolder builds a holder from parent, and bind fills that holder with an item.
 */
interface GenericBinder {

    /**
     * Fills the [holder] with the [item] provided
     */
    fun bind(item: GenericItem, holder: GenericHolder)

    /**
     * Creates a [GenericHolder] from a viewGroup
     */
    fun createGenericHolder(parent: ViewGroup): GenericHolder
}

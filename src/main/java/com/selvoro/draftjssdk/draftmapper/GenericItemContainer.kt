/*
 * Pairs a loadable item with its ContainerPosition, and orders containers only by that position,
 * ignoring the item, so results from different mappers can be sorted together.
 */
package com.selvoro.draftjssdk.draftmapper

import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.datatypeslocal.LoadableItem

data class GenericItemContainer<T : GenericItem>(val loadable: LoadableItem<T>,
                                                 val containerPosition: ContainerPosition) : Comparable<GenericItemContainer<*>> {

    override fun compareTo(other: GenericItemContainer<*>): Int {
        return containerPosition.compareTo(other.containerPosition)
    }
}

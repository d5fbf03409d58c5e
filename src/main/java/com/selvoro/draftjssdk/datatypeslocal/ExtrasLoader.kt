/*
 * Resolves a held item's extras into a new LoadableItem, and is invoked from HasExtrasOnHold.
 */
package com.selvoro.draftjssdk.datatypeslocal

interface ExtrasLoader<ITEM, EXTRAS> where ITEM : GenericItem, ITEM : HasLoadableExtras<EXTRAS> {
    fun loadExtras(itemWithExtras: LoadableItem.HasExtrasOnHold<ITEM, EXTRAS>): LoadableItem<ITEM>
}

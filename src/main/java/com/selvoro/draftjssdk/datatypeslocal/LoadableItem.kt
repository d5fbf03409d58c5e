/*
 * Wraps an item with its loading state: finished as Success or Error, or held until extras load.
 * Calling loadExtrasIfExists on a finished state returns it unchanged, while HasExtrasOnHold hands
 * itself to its ExtrasLoader.
 */
package com.selvoro.draftjssdk.datatypeslocal

sealed class LoadableItem<out T: GenericItem>(val item: T) {
    open fun loadExtrasIfExists(): LoadableItem<T> = this

    class Success<out T: GenericItem>(item: T) : LoadableItem<T>(item)
    class Error<out T: GenericItem>(item: T, ex: Exception) : LoadableItem<T>(item)

    // TODO: tentar por essa informação de HasLoadableExtras na assinatura do método
    class HasExtrasOnHold<out ITEM, out EXTRAS>(item: ITEM, private val extrasLoader: ExtrasLoader<ITEM, EXTRAS>)
        : LoadableItem<ITEM>(item) where ITEM : GenericItem, ITEM : HasLoadableExtras<EXTRAS> {

        /**
         * Passing this lets the loader read the item and return any state, possibly another
         * HasExtrasOnHold.
         */
        override fun loadExtrasIfExists(): LoadableItem<ITEM> = extrasLoader.loadExtras(this)

    }
}

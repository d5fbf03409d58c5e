/*
 * Adapts the untyped GenericBinder calls to typed ones, so subclasses implement bind and
 * createHolder for their own block and holder types.
 */
package com.selvoro.draftjssdk.draftadapter

import android.view.ViewGroup
import com.selvoro.draftjssdk.datatypeslocal.DraftBlock
import com.selvoro.draftjssdk.datatypeslocal.GenericItem

/**
 * [GenericBinder] for a [DraftBlock] of type [T] and its holder of type [H].
 */
abstract class BaseDraftBlockBinder<T : DraftBlock, H : GenericHolder> : GenericBinder {
    final override fun bind(item: GenericItem, holder: GenericHolder) {
        // The cast is unchecked, so callers must pass an item and holder matching T and H.
        @Suppress("UNCHECKED_CAST")
        bind(item as T, holder as H)
    }

    final override fun createGenericHolder(parent: ViewGroup): GenericHolder {
        return createHolder(parent)
    }

    abstract fun bind(item: T, holder: H)

    abstract fun createHolder(parent: ViewGroup): H
}

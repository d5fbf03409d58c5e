/*
 * Registers a draft block binder on a GenericAdapter builder, keyed by the reified block class, so
 * callers need not pass T::class.java; the binder is cast to the raw GenericBinder.
 */
package com.selvoro.draftjssdk.draftadapter.ext

import com.selvoro.draftjssdk.datatypeslocal.DraftBlock
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.draftadapter.BaseDraftBlockBinder
import com.selvoro.draftjssdk.draftadapter.GenericAdapter
import com.selvoro.draftjssdk.draftadapter.GenericBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder

inline fun <reified T : DraftBlock, H : GenericHolder> GenericAdapter.GenericAdapterBuilder.addDraftBinder(binder: BaseDraftBlockBinder<T, H>) =
        addGenericBinder(binder as GenericBinder, T::class.java)

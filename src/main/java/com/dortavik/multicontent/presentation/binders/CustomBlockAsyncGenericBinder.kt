/*
 * Base binder carrying a replaceable callback, a no-op by default, for reporting an updated item.
 */
package com.dortavik.multicontent.presentation.binders

import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.draftadapter.GenericBinder

abstract class CustomBlockAsyncGenericBinder : GenericBinder {
    var onItemUpdated: ((GenericItem) -> Unit) = {}
}

/*
 * lifecycleAwareLazy wraps an initializer in LifecycleAwareLazyImpl bound to the given Lifecycle.
 * Fragment.bind passes the fragment's own lifecycle and searches the fragment's view; while that
 * view is null or lacks the id, it throws IllegalStateException naming the resource entry.
 */
package com.selvoro.architecture.extension

import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.selvoro.architecture.internal.LifecycleAwareLazyImpl

fun <T> lifecycleAwareLazy(lifecycle: Lifecycle, initializer: () -> T): Lazy<T> = LifecycleAwareLazyImpl(lifecycle, initializer)

fun <T : View> Fragment.bind(@IdRes id: Int): Lazy<T> = lifecycleAwareLazy(lifecycle) {
    view?.findViewById<T>(id) ?: throw IllegalStateException("Could not find view by id ${resources.getResourceEntryName(id)}")
}

package com.selvoro.baseviews.extensions

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.selvoro.architecture.internal.LifecycleAwareLazyImpl

/**
 * Lazily initialize a value tied to the given [lifecycle].
 */
fun <T> lifecycleAwareLazy(lifecycle: Lifecycle, initializer: () -> T): Lazy<T> {
    return LifecycleAwareLazyImpl(lifecycle, initializer)
}

/**
 * Lazily bind a value with supplied id from Fragment
 *
 */
fun <T : View> Fragment.bind(id: Int): Lazy<T> {
    // Tied to the fragment lifecycle rather than the view; access before the view exists throws.
    return lifecycleAwareLazy(lifecycle) {
        // Also throws when the id is not in the view hierarchy.
        view?.findViewById<T>(id)
            ?: throw IllegalStateException(
                "Could not find view by id ${resources.getResourceEntryName(id)}"
            )
    }
}

/*
 * Provides a Lazy whose value is built by the initializer on first read and cached until the given
 * lifecycle stops or is destroyed, after which the next read runs the initializer again. The
 * instance registers itself as an observer when it is constructed, so it follows the lifecycle
 * from creation.
 */
package com.selvoro.architecture.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleAwareLazyImpl<T>(
    lifecycle: Lifecycle,
    val initializer: () -> T
) : Lazy<T>, LifecycleEventObserver {

    /**
     * A private sentinel object marks the empty state instead of null, so an initializer that
     * returns null still counts as cached.
     */
    private var cachedValue: Any? = UNINITIALIZED

    init {
        lifecycle.addObserver(this)
    }

    // Drops the cached value on stop or destroy, so the next access recomputes it.
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_STOP,
            Lifecycle.Event.ON_DESTROY -> {
                cachedValue = UNINITIALIZED
            }
            else -> {}
        }
    }

    override val value: T
        get() {
            if (cachedValue === UNINITIALIZED) {
                cachedValue = initializer()
            }
            @Suppress("UNCHECKED_CAST")
            return cachedValue as T
        }

    override fun isInitialized(): Boolean = cachedValue !== UNINITIALIZED

    override fun toString(): String =
        if (isInitialized()) value.toString() else "LifecycleAwareLazy value not initialized yet."

    private object UNINITIALIZED
}

/*
 * Exposes one weakly held listener, stored under a fixed key in WeakListeners.
 */
package tv.com.selvoro.globocastsdk.commons.weakReferences

open class WeakListener<T> : WeakListeners() {
    var listener: T?
        get() = listener("listener")
        set(value) {
            listener("listener", value)
        }
}

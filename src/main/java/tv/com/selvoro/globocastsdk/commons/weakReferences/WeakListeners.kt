/*
 * Maps string keys to weak references so stored listeners can be collected; reading returns null
 * once the target is gone or the key was never set.
 */
package tv.com.selvoro.globocastsdk.commons.weakReferences

import java.lang.ref.WeakReference
import java.util.Hashtable

abstract class WeakListeners {

    private val weakListeners = Hashtable<String, Any?>()

    fun <T> listener(key: String, listener: T?) {
        weakListeners[key] = WeakReference(listener)
    }

    fun <T> listener(key: String): T? {
        return weakListeners[key].let {
            it as? WeakReference<T>
        }.let {
            it?.get()
        }
    }
}

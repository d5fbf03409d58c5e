/*
 * Keeps listeners through weak references so registering them does not keep them alive. Each read
 * or change first prunes entries whose targets were collected, and every public entry point is
 * synchronized on the instance.
 */
package tv.com.selvoro.globocastsdk.commons.weakReferences

import java.lang.ref.WeakReference

class ListenerList<T> {
    private var mListeners: MutableList<WeakReference<T>> = mutableListOf()

    val list
    get() = proccessedListeners()

    @Synchronized
    fun addListener(listener: T?) {
        // Duplicates are found by identity, so adding the same object twice keeps only one entry.
        proccessedListeners().firstOrNull { it.get() === listener }
            ?: kotlin.run {
                mListeners.add(WeakReference(listener))
            }
    }


    @Synchronized
    fun removeListener(listener: T) {
        proccessedListeners().firstOrNull { it.get() === listener }?.let { listenerToRemove ->
            mListeners.remove(listenerToRemove)
        }
    }

    @Synchronized
    fun removeAll() {
        mListeners.removeAll { true }
    }

    @Synchronized
    private fun proccessedListeners(): List<WeakReference<T>> {
        mListeners = mListeners.filter {
            it.get() != null
        }.toMutableList()
        return mListeners
    }
}

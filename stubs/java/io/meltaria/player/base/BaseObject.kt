// Stand-in for the player core io.meltaria.player (not served by any registry): the event system.
// Written from its callers in com.selvoro.video: listenTo/on/once/trigger/stopListening with
// Bundle payloads, dispatched synchronously on the calling thread.
package io.meltaria.player.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import java.util.concurrent.atomic.AtomicLong

open class BaseObject {
    companion object {
        @SuppressLint("StaticFieldLeak")
        @JvmStatic
        lateinit var applicationContext: Context

        private val nextId = AtomicLong()
    }

    private class Handler(val id: String, val callback: (Bundle?) -> Unit, val once: Boolean)

    private val handlers = LinkedHashMap<String, MutableList<Handler>>()
    // listener id -> (object listened to, event name)
    private val subscriptions = LinkedHashMap<String, Pair<BaseObject, String>>()

    fun listenTo(obj: BaseObject, eventName: String, callback: (Bundle?) -> Unit): String =
        subscribe(obj, eventName, callback, false)

    fun on(eventName: String, callback: (Bundle?) -> Unit): String = listenTo(this, eventName, callback)

    /** Listens to [eventName] of [obj] (this object by default) for one delivery only. */
    fun once(eventName: String, callback: (Bundle?) -> Unit, obj: BaseObject = this): String =
        subscribe(obj, eventName, callback, true)

    private fun subscribe(obj: BaseObject, eventName: String, callback: (Bundle?) -> Unit, once: Boolean): String {
        val id = "listener-${nextId.incrementAndGet()}"
        obj.handlers.getOrPut(eventName) { mutableListOf() }.add(Handler(id, callback, once))
        subscriptions[id] = obj to eventName
        return id
    }

    /** Without an id every subscription made by this object is dropped. */
    open fun stopListening(listenId: String? = null) {
        val ids = if (listenId == null) subscriptions.keys.toList() else listOf(listenId)
        ids.forEach { id ->
            subscriptions.remove(id)?.let { (obj, event) -> obj.handlers[event]?.removeAll { it.id == id } }
        }
    }

    /** Drops this object's subscriptions except [keep]. */
    fun stopListeningExcept(keep: Collection<String>) {
        subscriptions.keys.filter { it !in keep }.forEach { stopListening(it) }
    }

    fun off(listenId: String) = stopListening(listenId)

    open fun trigger(eventName: String, userInfo: Bundle? = null) {
        val list = handlers[eventName]?.toList() ?: return
        list.forEach { handler ->
            if (handler.once) {
                handlers[eventName]?.remove(handler)
            }
            handler.callback(userInfo)
        }
    }

    fun trigger(eventName: String) = trigger(eventName, null)
}

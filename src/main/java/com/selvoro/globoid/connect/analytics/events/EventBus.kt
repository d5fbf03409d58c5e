/*
 * Routes analytics events to callbacks registered per event type, within the process. Subscriber
 * stores each callback in one shared map under its type key, wrapped to cast the event back to its
 * type. Publisher looks up that key and calls each callback in turn on the publishing thread. For
 * an ErrorEvent, the key is the ErrorEventType whose value equals the event's value, so
 * subscribers register by type but receive the full event.
 */
package com.selvoro.globoid.connect.analytics.events

import com.selvoro.globoid.connect.analytics.events.types.ErrorEvent
import com.selvoro.globoid.connect.analytics.events.types.ErrorEventType
import com.selvoro.globoid.connect.analytics.events.types.HitEventType
import com.selvoro.globoid.connect.analytics.events.types.OperationEventType
import com.selvoro.globoid.connect.analytics.events.types.ScreenViewEventType
import com.selvoro.globoid.connect.analytics.events.types.SuccessEventType

/**
 * In-process bus of the SDK's analytics events: the SDK publishes, sinks and the host subscribe
 * per event type. An ErrorEvent reaches the subscribers of the ErrorEventType whose value it names.
 */
object EventBus {

    /**
     * Keys are constants of the five event enums, and each list holds wrapped callbacks in
     * registration order. Access is guarded by synchronizing on this map. No method removes a
     * callback, so a subscription lasts for the life of the process.
     */
    private val callbacks = mutableMapOf<Any, MutableList<(Any) -> Unit>>()

    @JvmField val publisher: Publisher = Publisher()
    @JvmField val subscriber: Subscriber = Subscriber()

    /**
     * Returns the same instance as subscriber, for callers that use a getter.
     */
    fun getSubscriber(): Subscriber = subscriber

    class Publisher internal constructor() {
        fun publish(event: OperationEventType) = dispatch(event, event)
        fun publish(event: SuccessEventType) = dispatch(event, event)
        fun publish(eventType: ScreenViewEventType) = dispatch(eventType, eventType)
        fun publish(eventType: HitEventType) = dispatch(eventType, eventType)
        fun publish(event: ErrorEvent) {
            // An ErrorEvent whose value matches no ErrorEventType is dropped, and no subscriber is
            // called.
            ErrorEventType.values().firstOrNull { it.value == event.value }?.let { dispatch(it, event) }
        }
    }

    class Subscriber internal constructor() {
        /**
         * This cast cannot fail, because only publish(ErrorEvent) dispatches under ErrorEventType
         * keys.
         */
        fun subscribe(type: ErrorEventType, callback: (ErrorEvent) -> Unit) = add(type) { callback(it as ErrorEvent) }
        fun subscribe(type: OperationEventType, callback: (OperationEventType) -> Unit) = add(type) { callback(it as OperationEventType) }
        fun subscribe(type: SuccessEventType, callback: (SuccessEventType) -> Unit) = add(type) { callback(it as SuccessEventType) }
        fun subscribe(type: ScreenViewEventType, callback: (ScreenViewEventType) -> Unit) = add(type) { callback(it as ScreenViewEventType) }
        fun subscribe(type: HitEventType, callback: (HitEventType) -> Unit) = add(type) { callback(it as HitEventType) }
    }

    private fun add(type: Any, callback: (Any) -> Unit) {
        // getOrPut creates the list on the first subscription to a type. A callback added twice is
        // called twice.
        synchronized(callbacks) { callbacks.getOrPut(type) { mutableListOf() }.add(callback) }
    }

    private fun dispatch(type: Any, event: Any) {
        // The list is copied inside the lock and called outside it, so a callback may subscribe
        // during dispatch without altering the list being walked. A type with no subscribers
        // returns at once.
        val list = synchronized(callbacks) { callbacks[type]?.toList() } ?: return
        list.forEach { it(event) }
    }
}

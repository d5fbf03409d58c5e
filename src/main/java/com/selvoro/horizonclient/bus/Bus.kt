package com.selvoro.horizonclient.bus

import com.selvoro.horizonclient.model.InternalEvent

/**
 * Event queue: validated events are sent on a timer, and unvalidated ones are only read back
 * through getNextUnvalidatedEvents.
 */
interface Bus {

    /**
     * Enqueues events to be sent
     *
     * @param validated if `true`, will be sent when there is a output, otherwise will not be sent.
     * @param eventQueueCallback Callback wrapper with the queue result. It may be `null`.
     */
    fun enqueue(internalEvent: InternalEvent, validated: Boolean, eventQueueCallback: EventQueueCallback? = null)

    /**
     * Returns a list of the N unvalidated events available
     */
    fun getNextUnvalidatedEvents(limit: Int): List<InternalEvent>

}

package com.selvoro.horizonclient.bus

/**
 * Wrapper for the callback to receive success and error notifications
 */
interface EventQueueCallback {

    /**
     * Notifies that the event was successfully enqueued
     */
    fun onQueued()

    /**
     * Notifies that the event was not enqueued
     */
    fun onError(message: String? = null)
}

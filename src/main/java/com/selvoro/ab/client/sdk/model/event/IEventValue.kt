/*
 * Contract for types that can report themselves as a plain event string.
 */
package com.selvoro.ab.client.sdk.model.event

internal interface IEventValue {
    fun getEventValue(): String
}

/*
 * Two event kinds, impression and conversion, each returning its lowercase string through
 * IEventValue.
 */
package com.selvoro.ab.client.sdk.model.event

internal enum class EventType: IEventValue {
    IMPRESSION {
        override fun getEventValue() = "impression"
    },
    CONVERSION {
        override fun getEventValue() = "conversion"
    }
}

/*
 * Registers one callback for many analytics event types at once. Each type in the array is passed
 * to the subscriber returned by EventBus.getSubscriber(). There are separate overloads for error,
 * operation, success, screen-view and hit types. Only the error overload gives its callback an
 * ErrorEvent; the others pass back the type value itself. An empty array registers nothing.
 */
package com.selvoro.globoid.connect.analytics

import com.selvoro.globoid.connect.analytics.events.EventBus
import com.selvoro.globoid.connect.analytics.events.types.ErrorEvent
import com.selvoro.globoid.connect.analytics.events.types.ErrorEventType
import com.selvoro.globoid.connect.analytics.events.types.HitEventType
import com.selvoro.globoid.connect.analytics.events.types.OperationEventType
import com.selvoro.globoid.connect.analytics.events.types.ScreenViewEventType
import com.selvoro.globoid.connect.analytics.events.types.SuccessEventType

object GloboIdConnectEventSubscriber {

    fun subscribe(error: Array<ErrorEventType>, callback: (event: ErrorEvent) -> Unit) {
        // getSubscriber() is called again for every element, and each type is subscribed with the
        // same callback instance.
        error.forEach { EventBus.getSubscriber().subscribe(it, callback) }
    }

    fun subscribe(operation: Array<OperationEventType>, callback: (value: OperationEventType) -> Unit) {
        operation.forEach { EventBus.getSubscriber().subscribe(it, callback) }
    }

    fun subscribe(succcess: Array<SuccessEventType>, callback: (value: SuccessEventType) -> Unit) {
        succcess.forEach { EventBus.getSubscriber().subscribe(it, callback) }
    }

    fun subscribe(screenView: Array<ScreenViewEventType>, callback: (value: ScreenViewEventType) -> Unit) {
        screenView.forEach { EventBus.getSubscriber().subscribe(it, callback) }
    }

    fun subscribe(hit: Array<HitEventType>, callback: (value: HitEventType) -> Unit) {
        hit.forEach { EventBus.getSubscriber().subscribe(it, callback) }
    }

}

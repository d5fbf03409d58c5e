/*
 * Adds analytics events on the shared EventBus around the attribute operations. Each call
 * publishes an operation event and delegates to a fresh AttributesImpl. It then publishes an error
 * event carrying the exception, or a success event, before passing the outcome to the caller's
 * callback.
 */
package com.selvoro.globoid.connect.attributes

import com.selvoro.globoid.connect.account.storage.AccountService
import com.selvoro.globoid.connect.analytics.events.EventBus
import com.selvoro.globoid.connect.analytics.events.types.ErrorEvent
import com.selvoro.globoid.connect.analytics.events.types.ErrorEventType
import com.selvoro.globoid.connect.analytics.events.types.OperationEventType
import com.selvoro.globoid.connect.analytics.events.types.SuccessEventType
import com.selvoro.globoid.connect.attributes.model.GloboIDAttributesSettings
import com.selvoro.globoid.connect.attributes.model.GloboIDUserAttribute
import com.selvoro.globoid.connect.core.model.GloboIdConnectSettings

class GloboIDAttributesImpl(
    private val accountService: AccountService,
    private val globoIDAttributesSettings: GloboIDAttributesSettings,
    private val settings: GloboIdConnectSettings
) : GloboIDAttributes {

    override fun getUserAttributes(callback: GetAttributesCompletion) {
        // Published before the account lookup starts, so the attempt is recorded even when it
        // later fails.
        EventBus.publisher.publish(OperationEventType.GET_USER_ATTRIBUTES)
        AttributesImpl(
            accountService,
            settings,
            globoIDAttributesSettings
        ).getUserAttributes { result ->
            result.exceptionOrNull()?.let { exception ->
                EventBus.publisher.publish(
                    ErrorEvent(
                        ErrorEventType.GET_USER_ATTRIBUTES_ERROR.value,
                        exception
                    )
                )
                // The error event is published before the callback runs, so listeners see it
                // first.
                callback.invoke(Result.failure(exception))
            } ?: run {
                EventBus.publisher.publish(SuccessEventType.GET_USER_ATTRIBUTES)
                // getOrThrow cannot throw here because the exception was null, and the value is
                // wrapped again in a new Result.
                callback.invoke(Result.success(result.getOrThrow()))
            }

        }
    }

    override fun saveUserAttributes(
        userAttribute: GloboIDUserAttribute,
        callback: SaveAttributesCompletion
    ) {
        // Mirrors getUserAttributes but uses the save-specific operation, error and success
        // events.
        EventBus.publisher.publish(OperationEventType.SAVE_USER_ATTRIBUTE)
        AttributesImpl(
            accountService,
            settings,
            globoIDAttributesSettings
        ).saveUserAttributes(userAttribute) { result ->
            result.exceptionOrNull()?.let { exception ->
                EventBus.publisher.publish(
                    ErrorEvent(
                        ErrorEventType.SAVE_USER_ATTRIBUTE_ERROR.value,
                        exception
                    )
                )
                callback.invoke(Result.failure(exception))
            } ?: run {
                // For a save the success value is Unit, so only the event and the callback signal
                // completion.
                EventBus.publisher.publish(SuccessEventType.SAVE_USER_ATTRIBUTE)
                callback.invoke(Result.success(result.getOrThrow()))
            }

        }
    }
}

/*
 * Resolves GoogleTracking from the KoinComponent's container each time it is invoked, applying the
 * optional qualifier and parameters supplied at construction, and returns it as Any?.
 */
package com.selvoro.appsplatform

import com.selvoro.core.tracking.GoogleTracking

import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class GoogleTrackingProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : kotlin.Function0<Any?> {
    override fun invoke(): Any? {
        return component.getKoin().get<GoogleTracking>(qualifier, parameters)
    }
}

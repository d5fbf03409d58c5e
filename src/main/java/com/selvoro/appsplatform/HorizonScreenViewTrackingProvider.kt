/*
 * Every invocation requests HorizonScreenViewTracking from the component's Koin instance, passing
 * along the stored qualifier and parameters, and returns the resolved object typed as Any?.
 */
package com.selvoro.appsplatform

import com.selvoro.appsplatform.tracking.HorizonScreenViewTracking

import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class HorizonScreenViewTrackingProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : kotlin.Function0<Any?> {
    override fun invoke(): Any? {
        return component.getKoin().get<HorizonScreenViewTracking>(qualifier, parameters)
    }
}

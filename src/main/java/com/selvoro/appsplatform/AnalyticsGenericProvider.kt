/*
 * Resolves AnalyticsGeneric from the component's Koin instance on every invocation, passing the
 * optional qualifier and parameters given at construction; callers receive it as Any?.
 */
package com.selvoro.appsplatform

import com.selvoro.baseviews.AnalyticsGeneric

import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AnalyticsGenericProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : kotlin.Function0<Any?> {
    override fun invoke(): Any? {
        return component.getKoin().get<AnalyticsGeneric>(qualifier, parameters)
    }
}

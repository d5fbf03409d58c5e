/*
 * Looks up MediaButtonDefaultBuilder in the KoinComponent's container whenever invoked, forwarding
 * the nullable qualifier and parameter definition it was built with; the caller gets Any? back.
 */
package com.selvoro.appsplatform

import com.selvoro.feed.usecase.MediaButtonDefaultBuilder

import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MediaButtonDefaultBuilderProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : kotlin.Function0<Any?> {
    override fun invoke(): Any? {
        return component.getKoin().get<MediaButtonDefaultBuilder>(qualifier, parameters)
    }
}

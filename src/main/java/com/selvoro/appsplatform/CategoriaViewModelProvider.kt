/*
 * On every invoke, fetches CategoriaViewModel through the component's Koin container with the
 * stored qualifier and parameter definition, handing it back typed only as Any?.
 */
package com.selvoro.appsplatform

import com.selvoro.feed.presentation.CategoriaViewModel

import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CategoriaViewModelProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : kotlin.Function0<Any?> {
    override fun invoke(): Any? {
        return component.getKoin().get<CategoriaViewModel>(qualifier, parameters)
    }
}

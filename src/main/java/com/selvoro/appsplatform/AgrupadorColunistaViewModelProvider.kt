/*
 * Each call asks the KoinComponent's Koin container for an AgrupadorColunistaViewModel, using the
 * stored optional qualifier and parameters, and returns the result untyped as Any?.
 */
package com.selvoro.appsplatform

import com.selvoro.feed.presentation.AgrupadorColunistaViewModel

import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AgrupadorColunistaViewModelProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : kotlin.Function0<Any?> {
    override fun invoke(): Any? {
        return component.getKoin().get<AgrupadorColunistaViewModel>(qualifier, parameters)
    }
}

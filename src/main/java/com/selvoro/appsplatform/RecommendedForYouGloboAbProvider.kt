/*
 * On each call, obtains RecommendedForYouGloboAb from the KoinComponent's Koin container using the
 * stored optional qualifier and parameters, and returns it with its type erased to Any?.
 */
package com.selvoro.appsplatform

import com.selvoro.appsplatform.globoab.RecommendedForYouGloboAb

import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class RecommendedForYouGloboAbProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : kotlin.Function0<Any?> {
    override fun invoke(): Any? {
        return component.getKoin().get<RecommendedForYouGloboAb>(qualifier, parameters)
    }
}

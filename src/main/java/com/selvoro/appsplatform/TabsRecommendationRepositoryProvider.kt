/*
 * Asks the component's Koin instance for TabsRecommendationRepository every time it is invoked,
 * with the qualifier and parameters captured at construction, and returns the object as Any?.
 */
package com.selvoro.appsplatform

import com.selvoro.feed.data.TabsRecommendationRepository

import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class TabsRecommendationRepositoryProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : kotlin.Function0<Any?> {
    override fun invoke(): Any? {
        return component.getKoin().get<TabsRecommendationRepository>(qualifier, parameters)
    }
}

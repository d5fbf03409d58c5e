/*
 * Acts as a provider for IRecommendationRepository, asking the Koin container reachable from the
 * component for it whenever the function is called, with the captured qualifier and parameters.
 */
package com.selvoro.appsplatform

import android.content.ComponentCallbacks
import com.selvoro.multicontent.domain.IRecommendationRepository
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MulticontentInjectRecommendationRepository(
    private val component: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<IRecommendationRepository> {
    /**
     * The declared interface type is what Koin looks up, so a binding for it must exist.
     */
    override fun invoke(): IRecommendationRepository =
        component.getKoin().get(qualifier, parameters)
}

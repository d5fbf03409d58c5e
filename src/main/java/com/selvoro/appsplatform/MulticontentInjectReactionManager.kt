/*
 * Resolves the ReactionManager lazily: the component, qualifier and parameters are captured at
 * construction, and the Koin lookup happens on invoke.
 */
package com.selvoro.appsplatform

import android.content.ComponentCallbacks
import com.selvoro.core.manager.ReactionManager
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MulticontentInjectReactionManager(
    private val component: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ReactionManager> {
    /**
     * Each call goes back to the container; this class keeps no instance of its own.
     */
    override fun invoke(): ReactionManager =
        component.getKoin().get(qualifier, parameters)
}

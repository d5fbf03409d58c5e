/*
 * Defers fetching GloboIdSharedPreferences from Koin until invoked, resolving it through the given
 * component with whatever qualifier and parameters it was built with.
 */
package com.selvoro.appsplatform

import android.content.ComponentCallbacks
import com.selvoro.core.shared.GloboIdSharedPreferences
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MulticontentInjectGloboIdSharedPreferences(
    private val component: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<GloboIdSharedPreferences> {
    /**
     * No result is held; every invocation performs a new container lookup.
     */
    override fun invoke(): GloboIdSharedPreferences =
        component.getKoin().get(qualifier, parameters)
}

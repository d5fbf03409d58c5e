/*
 * Wraps a Koin lookup as a no-argument function: each call asks the component's Koin container for
 * a CategoriaViewModel, passing the stored qualifier and parameters through unchanged.
 */
package com.selvoro.appsplatform

import android.content.ComponentCallbacks
import com.selvoro.feed.presentation.CategoriaViewModel
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MulticontentInjectCategoriaViewModel(
    private val component: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<CategoriaViewModel> {
    /**
     * Nothing is cached here, so each call repeats the lookup.
     */
    override fun invoke(): CategoriaViewModel =
        component.getKoin().get(qualifier, parameters)
}

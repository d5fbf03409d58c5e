/*
 * Turns a Koin request for GoogleTracking into a plain function, so the instance is resolved from
 * the component's container only when the function is called.
 */
package com.selvoro.appsplatform

import android.content.ComponentCallbacks
import com.selvoro.core.tracking.GoogleTracking
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MulticontentInjectGoogleTracking(
    private val component: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<GoogleTracking> {
    /**
     * The qualifier and parameters may be null and are forwarded as given.
     */
    override fun invoke(): GoogleTracking =
        component.getKoin().get(qualifier, parameters)
}

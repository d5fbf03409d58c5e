/*
 * Provides UserInfoManager on demand by calling Koin's get through the component, using the
 * qualifier and parameters fixed at construction time.
 */
package com.selvoro.appsplatform

import android.content.ComponentCallbacks
import com.selvoro.core.manager.UserInfoManager
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MulticontentInjectUserInfoManager(
    private val component: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<UserInfoManager> {
    /**
     * Repeated calls repeat the lookup; no instance is stored here.
     */
    override fun invoke(): UserInfoManager =
        component.getKoin().get(qualifier, parameters)
}

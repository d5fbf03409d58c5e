/*
 * Fetches UserInfoManager from the KoinComponent's container on each invocation, passing the
 * stored nullable qualifier and parameters, and hands the result back typed as Any?.
 */
package com.selvoro.appsplatform

import com.selvoro.core.manager.UserInfoManager

import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class UserInfoManagerProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : kotlin.Function0<Any?> {
    override fun invoke(): Any? {
        return component.getKoin().get<UserInfoManager>(qualifier, parameters)
    }
}

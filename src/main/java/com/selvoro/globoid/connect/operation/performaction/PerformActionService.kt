/*
 * A callback-based contract that hands over the session's tokens as a Result, renewed first when
 * the parameters ask for it.
 */
package com.selvoro.globoid.connect.operation.performaction

import com.selvoro.globoid.connect.core.model.GloboIdConnectTokens

internal interface PerformActionService {
    fun execute(parameters: PerformActionParameters, callback: (Result<GloboIdConnectTokens>) -> Unit)
}

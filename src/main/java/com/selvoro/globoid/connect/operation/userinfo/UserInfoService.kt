/*
 * A suspending contract that fetches the signed-in user with the given tokens and returns it.
 */
package com.selvoro.globoid.connect.operation.userinfo

import com.selvoro.globoid.connect.core.model.GloboIDUser
import com.selvoro.globoid.connect.core.model.GloboIdConnectTokens

internal interface UserInfoService {
    suspend fun execute(tokens: GloboIdConnectTokens): GloboIDUser
}

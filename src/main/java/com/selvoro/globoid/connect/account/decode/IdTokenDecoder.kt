/*
 * Contract that turns the ID token of a token set into a GloboIDUser profile.
 */
package com.selvoro.globoid.connect.account.decode

import com.selvoro.globoid.connect.core.model.GloboIDUser
import com.selvoro.globoid.connect.core.model.GloboIdConnectTokens

internal interface IdTokenDecoder {
    fun decode(tokens: GloboIdConnectTokens): GloboIDUser
}

/*
 * Stores, reads, replaces and clears the tokens of the selected kid profile.
 * saveKidProfileTokensFromAuthResponse builds those tokens from an authentication response for the
 * given kid globoid.
 */
package com.selvoro.globoid.connect.kids.storage

import com.selvoro.globoid.connect.core.model.GloboIdConnectSelectedKidProfileTokens
import com.selvoro.globoid.connect.kids.authkidservice.dto.AuthKidResponse

interface KidProfileTokensService {
  fun saveKidProfileTokensFromAuthResponse(kidGloboId: String, authKidResponse: AuthKidResponse)
  fun clearKidProfileTokens()
  fun getKidProfileTokens(): GloboIdConnectSelectedKidProfileTokens?
  fun setKidProfileTokens(kidProfileTokens: GloboIdConnectSelectedKidProfileTokens)
}

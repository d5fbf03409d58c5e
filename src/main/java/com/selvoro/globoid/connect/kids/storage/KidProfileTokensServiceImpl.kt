/*
 * Keeps the selected kid profile's tokens in the StateManager under one fixed key. Because of
 * that, only one kid profile's tokens are held at a time, and each set replaces the previous
 * value. Clearing writes null under the same key.
 */
package com.selvoro.globoid.connect.kids.storage

import com.selvoro.globoid.connect.core.model.GloboIdConnectSelectedKidProfileTokens
import com.selvoro.globoid.connect.core.statemanager.StateManager
import com.selvoro.globoid.connect.kids.authkidservice.dto.AuthKidResponse

internal class KidProfileTokensServiceImpl(val stateManager: StateManager) : KidProfileTokensService {

  private val KID_PROFILE_TOKENS_KEY = "KID_PROFILE_TOKENS_KEY"

  override fun getKidProfileTokens(): GloboIdConnectSelectedKidProfileTokens? {
    return stateManager.get(KID_PROFILE_TOKENS_KEY, GloboIdConnectSelectedKidProfileTokens::class.java)
  }

  override fun setKidProfileTokens(kidProfileTokens: GloboIdConnectSelectedKidProfileTokens) {
    stateManager.put(KID_PROFILE_TOKENS_KEY, kidProfileTokens)
  }

  /**
   * Stores tokens only when extractGlbid returns a value. When it returns null, nothing is written
   * and any earlier tokens stay in place.
   */
  override fun saveKidProfileTokensFromAuthResponse(kidGloboId: String, authKidResponse: AuthKidResponse) {
    authKidResponse.extractGlbid()?.let {
      setKidProfileTokens(GloboIdConnectSelectedKidProfileTokens(
        idToken = authKidResponse.idToken,
        accessToken = authKidResponse.accessToken,
        glbid = it,
        kidGloboId = kidGloboId
      ))
    }
  }

  override fun clearKidProfileTokens() {
    stateManager.put(KID_PROFILE_TOKENS_KEY, null)
  }

}

package com.selvoro.globoid.connect.kids.storage

import com.selvoro.globoid.connect.core.statemanager.StateManager

/**
 * this class should be used ONLY during internal runtime data flow.
 */
internal class KidProfileTokensServiceProvider(val stateManager: StateManager) {

  /**
   * New instance per call; all share state through the same stateManager.
   */
  fun provide(): KidProfileTokensService {
    return KidProfileTokensServiceImpl(
      stateManager = stateManager
    )
  }

}

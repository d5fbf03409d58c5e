/*
 * Contract for a suspending call that returns the list of kid profiles.
 */
package com.selvoro.globoid.connect.kids.listkidsservice

import com.selvoro.globoid.connect.kids.listkidsservice.dto.ListKidsResponse

interface ListKidsService {
  suspend fun execute(): List<ListKidsResponse>
}

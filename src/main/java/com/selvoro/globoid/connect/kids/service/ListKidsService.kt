/*
 * Contract for fetching the kids of the current account as a list.
 */
package com.selvoro.globoid.connect.kids.service

import com.selvoro.globoid.connect.kids.model.Kid

interface ListKidsService {
    suspend fun execute(): List<Kid>
}

/*
 * Contract for sending one UpdateKid request, with no result on success.
 */
package com.selvoro.globoid.connect.kids.service

import com.selvoro.globoid.connect.kids.request.UpdateKid

interface UpdateKidService {
    suspend fun execute(updateKid: UpdateKid)
}

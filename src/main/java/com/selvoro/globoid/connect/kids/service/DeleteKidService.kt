/*
 * Contract for sending one DeleteKid request, with no result on success.
 */
package com.selvoro.globoid.connect.kids.service

import com.selvoro.globoid.connect.kids.request.DeleteKid

interface DeleteKidService {
    suspend fun execute(deleteKid: DeleteKid)
}

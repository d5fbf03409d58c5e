/*
 * Contract for sending one CreateKid request, with no result on success.
 */
package com.selvoro.globoid.connect.kids.service

import com.selvoro.globoid.connect.kids.request.CreateKid

interface CreateKidService {
    suspend fun execute(createKid: CreateKid)
}

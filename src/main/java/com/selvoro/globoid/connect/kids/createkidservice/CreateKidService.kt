package com.selvoro.globoid.connect.kids.createkidservice

import com.selvoro.globoid.connect.kids.createkidservice.dto.CreateKidRequest

/**
 *
 * Defines the contract for creating a kid.
 */
public interface CreateKidService {
    /**
     * Call to the backend to create a kid.
     *
     * @param createKidRequest the data of the kid to create.
     */
    public suspend fun execute(createKidRequest: CreateKidRequest)
}

package com.selvoro.globoid.connect.kids.deletekidservice

import com.selvoro.globoid.connect.kids.deletekidservice.dto.DeleteKidRequest

/**
 *
 * Defines the contract for deleting a kid.
 */
public interface DeleteKidService {
    /**
     * Call to the backend to delete a kid.
     *
     * @param deleteKidRequest the data of the kid to delete.
     */
    public suspend fun execute(deleteKidRequest: DeleteKidRequest)
}

/*
 * Fetches account info for the home screen by passing the call straight to
 * FetchAccountInfoService. Any result or exception from execute() comes back unchanged.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.home

import com.selvoro.globoid.connect.accountManagement.accountInfo.FetchAccountInfoService
import com.selvoro.globoid.connect.accountManagement.accountInfo.response.AccountInfo
import com.selvoro.globoid.connect.mobile.accountManagement.home.HomeContracts.Interactor

class HomeInteractor(
    private val fetchFetchAccountInfoService: FetchAccountInfoService
) : Interactor {

    override suspend fun performFetchAccountInfo(): AccountInfo {
        return fetchFetchAccountInfoService.execute()
    }
}

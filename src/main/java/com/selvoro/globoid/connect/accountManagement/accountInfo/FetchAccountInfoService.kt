/*
 * Contract for a single suspending call, execute, that yields an AccountInfo.
 */
package com.selvoro.globoid.connect.accountManagement.accountInfo

import com.selvoro.globoid.connect.accountManagement.accountInfo.response.AccountInfo

interface FetchAccountInfoService {
    suspend fun execute(): AccountInfo
}

/*
 * Contract for changing the password: a suspending call that returns nothing when it succeeds.
 */
package com.selvoro.globoid.connect.accountManagement.changePassword

import com.selvoro.globoid.connect.accountManagement.changePassword.request.ChangePassword

interface ChangePasswordService {
    suspend fun execute(changePassword: ChangePassword)
}

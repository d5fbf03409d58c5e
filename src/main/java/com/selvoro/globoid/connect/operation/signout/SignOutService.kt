/*
 * Suspending sign-out entry point implemented by both services below.
 */
package com.selvoro.globoid.connect.operation.signout

interface SignOutService {
    suspend fun execute()
}

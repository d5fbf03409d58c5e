/*
 * Hooks for sign-in, authorization with provisioning, and refreshing the user.
 */
package com.selvoro.poll.ui

interface GloboIDCallBack {
    fun signIn(serviceId : Int)
    fun authorizeAndProvision(serviceId : Int)
    fun updateUser()
}

/*
 * Creates a new sign-in service with the default client and settings on every call.
 */
package com.selvoro.globoid.connect.devices.glbidsignin

class GlbIdSignInServiceProvider {
    fun provide(): GlbIdSignInService {
        return GlbIdSignInServiceImpl()
    }
}

/*
 * Two callback roles: External tells the outer service, Internal tells NSDServiceImpl.
 */
package com.selvoro.globoid.network.services.server.nsd.service

interface NSDServiceListener {
    interface External {
        fun onNSDServiceRegistrationFailed()
    }

    interface Internal {
        fun onRegistrationFailed()
    }
}

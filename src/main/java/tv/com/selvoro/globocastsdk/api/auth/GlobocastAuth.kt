/*
 * Passes the auth provider on to the shared view router.
 */
package tv.com.selvoro.globocastsdk.api.auth

import tv.com.selvoro.globocastsdk.view.router.GlobocastViewRouter

/**
 *
 * The module to handle authorization.
 *
 */
class GlobocastAuth {

    fun configureAuthProvider(authProvider: GlobocastAuthProvider) {
        // Every GlobocastAuth instance writes to the same shared router, so the provider set last
        // is the one in effect.
        GlobocastViewRouter.shared.configureAuthProvider(authProvider)
    }

}

/*
 * Creates a new java.net CookieManager with default store and policy on each call.
 */
package com.selvoro.video.player.di

import java.net.CookieManager

internal object CookieManagerFactory : () -> CookieManager {
    override fun invoke() = CookieManager()
}

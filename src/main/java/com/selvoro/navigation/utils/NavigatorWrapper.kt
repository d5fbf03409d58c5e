/*
 * Declares the contract for navigating to a URL, leaving the mechanism to implementers.
 */
package com.selvoro.navigation.utils

interface NavigatorWrapper {
    fun navigateToUrl(url: String)
}

/*
 * Common contract that exposes a human-readable platform name.
 */
package com.selvoro.portfoliokmmlib

interface Platform {
    val name: String
}

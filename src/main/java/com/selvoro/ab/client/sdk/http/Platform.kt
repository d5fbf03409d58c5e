/*
 * Abstracts the running platform, exposing only a readable name string.
 */
package com.selvoro.ab.client.sdk.http

interface Platform {
    val name: String
}

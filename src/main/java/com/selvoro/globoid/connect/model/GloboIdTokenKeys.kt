/*
 * Pairs each token field constant with its snake_case key string.
 */
package com.selvoro.globoid.connect.model

internal enum class GloboIdTokenKeys(val value: String) {
    ACCESS_TOKEN("access_token"),
    ID_TOKEN("id_token"),
    REFRESH_TOKEN("refresh_token"),
    EXPIRES_IN("expires_in")
}

package com.selvoro.globoid.connect.operation.authorize

/**
 * Whether the signed-in user may use a service. PENDING_TERMS_OF_USE: the user must accept the
 * service's terms first (provision).
 */
enum class AuthorizeStatus {
    AUTHORIZED,
    UNAUTHORIZED,
    PENDING_TERMS_OF_USE
}

package com.selvoro.horizonclient.identification

/**
 * tokenName is the user type the events carry and the type handed to token callbacks.
 */
enum class TokenType(val tokenName: String) {
    GLBID("GLBID"),
    GLBUID("Anonymous"),
    ADVERTISING("AdvertisingId"),
}

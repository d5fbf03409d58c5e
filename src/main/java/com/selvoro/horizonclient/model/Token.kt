package com.selvoro.horizonclient.model

import java.io.Serializable

/**
 * type is a TokenType.tokenName; publicValue is set for the anonymous user only.
 */
data class Token(
    val type: String,
    val value: String?,
    val publicValue: String?,
) : Serializable

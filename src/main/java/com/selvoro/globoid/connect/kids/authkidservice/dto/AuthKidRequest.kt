/*
 * Request body carrying only the kid's Globo ID for serialization.
 */
package com.selvoro.globoid.connect.kids.authkidservice.dto

data class AuthKidRequest(val globoId: String)

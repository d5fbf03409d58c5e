/*
 * String helpers that hex-encode SHA-256 and SHA-1 digests of the UTF-8 bytes, and strip URL
 * schemes, brackets and quotes.
 */
package com.dortavik.commercial.extension

import java.security.MessageDigest

fun String.digestSha256(): String {
    val bytes = MessageDigest
        .getInstance("SHA-256")
        .digest(this.toByteArray(Charsets.UTF_8))
    // Each byte becomes two lowercase hex digits, so the SHA-256 result is 64 characters long.
    return bytes.joinToString("") {
        "%02x".format(it)
    }
}

/**
 * Works like digestSha256 but uses ARG_ALGORITHM, giving 40 hex characters.
 */
fun String.sha1(): String {
    val bytes = MessageDigest
        .getInstance(ARG_ALGORITHM)
        .digest(this.toByteArray(Charsets.UTF_8))
    return bytes.joinToString("") {
        "%02x".format(it)
    }
}

fun String.handleTvgUrlValue() = removePrefix("https://").removePrefix("http://")

fun String.handleTvgValue() = removePrefix("[").removeSuffix("]")

/**
 * Example: ["a", "b"] loses its brackets, ", " becomes "/", and quotes are dropped, giving a/b.
 */
fun String.handleTvgPgStrValue() = removePrefix("[")
    .removeSuffix("]")
    .replace(", ", "/")
    .replace("\"", "")

private const val ARG_ALGORITHM: String = "SHA-1"

/*
 * Returns the SHA-256 of the string's UTF-8 bytes as 64 lowercase hex characters.
 */
package com.selvoro.architecture.extension

import java.security.MessageDigest

fun String.digestSha256(): String {
    return MessageDigest
        .getInstance("SHA-256")
        .digest(this.toByteArray())
        .fold("", { str, it -> str + "%02x".format(it) })
}

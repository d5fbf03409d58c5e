/*
 * Glide cache key built from one string. The digest receives the string's UTF-8 bytes, and equals
 * and hashCode use only that string, so equal strings map to the same cache entry.
 */
package io.meltaria.player

import com.bumptech.glide.load.Key
import java.io.UnsupportedEncodingException
import java.security.MessageDigest

class StringSignature(val signature: String) : Key {

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        try {
            messageDigest.update(signature.toByteArray(charset("UTF-8")))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class must match exactly, so a subclass instance never equals a base instance, even
        // with the same signature.
        if (other == null || javaClass != other.javaClass) return false

        val that = other as StringSignature

        return signature == that.signature
    }

    override fun hashCode(): Int {
        return signature.hashCode()
    }

    override fun toString(): String {
        return "StringSignature{"
            .plus("signature='")
            .plus(signature)
            .plus('\''.toString())
            .plus('}'.toString())
    }
}

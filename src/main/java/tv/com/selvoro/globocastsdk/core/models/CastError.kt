/*
 * Playback error made of a type code and a message text.
 */
package tv.com.selvoro.globocastsdk.core.models

data class CastError(val code: Type, val message: String) {
    enum class Type {
        AUTHORIZATION
    }
}

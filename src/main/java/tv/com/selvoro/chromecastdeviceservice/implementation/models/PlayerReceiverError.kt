/*
 * Holds an error reported by the receiver player, with every field optional, plus two code
 * constants named as auth errors.
 */
package tv.com.selvoro.chromecastdeviceservice.implementation.models

data class PlayerReceiverError(
    val code: String? = null,
    val description: String? = null,
    val level: String? = null,
    val origin: String? = null,
    val scope: String? = null
) {
    companion object {
        const val AUTH_ERROR1 = "AUT"
        const val AUTH_ERROR2 = "auth-required"
    }
}

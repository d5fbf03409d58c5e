/*
 * Wraps an error object with an optional numeric code and a flag marking install failures. It
 * renders the wrapped error as text. Only the four-argument constructor sets code; the other two
 * leave it null.
 */
package tv.com.selvoro.globocastsdk.api.models

open class GlobocastError {
    var code: Long? = null
    private val error: Error?
    private val installError: Boolean

    constructor(error: Error?) {
        this.error = error
        this.installError = false
    }

    constructor(error: Error?, isInstallError: Boolean) {
        this.error = error
        this.installError = isInstallError
    }

    /**
     * Builds the message text from its parts, and null parts print as "null". For example, name
     * "Net", code 5 and message "timeout" give "Net (5) : timeout " with a trailing space.
     */
    constructor(name: String?, code: Long?, message: String?, isInstallError: Boolean) {
        this.error = Error("$name ($code) : $message ")
        this.code = code
        this.installError = isInstallError
    }

    fun isInstallError(): Boolean = installError

    override fun toString(): String {
        return error.toString()
    }

    /**
     * Uses the error's localized message when there is one, and otherwise falls back to its
     * toString.
     */
    fun getLocalizedMessage() : String = error?.localizedMessage ?: error.toString()
}

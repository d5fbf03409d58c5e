/*
 * Sends an authentication code with a service id and glbId.
 */
package tv.com.selvoro.globocastsdk.core.webServices

interface AuthenticationApi {
    fun postAuthentication(code: String, serviceId: String, glbId: String)
}

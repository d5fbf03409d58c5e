/*
 * Caller options for an authentication request: extra scopes, prompt values and additional
 * parameters, all empty by default.
 */
package com.selvoro.globoid.connect.externaluseragentauth.authenticate.openidconnect

data class AuthenticateParameters(
    val scopes: Array<String> = arrayOf(),
    val promptValues: List<String> = listOf(),
    val additionalParameters: Map<String, String> = mapOf()
) {

    // Compares scopes by content rather than by array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AuthenticateParameters

        if (!scopes.contentEquals(other.scopes)) return false
        if (promptValues != other.promptValues) return false
        if (additionalParameters != other.additionalParameters) return false

        return true
    }

    /**
     * Hashes the same fields that equals compares, using contentHashCode for scopes, so instances
     * that are equal by content also hash alike; the data class default would hash the array by
     * reference.
     */
    override fun hashCode(): Int {
        var result = scopes.contentHashCode()
        result = 31 * result + promptValues.hashCode()
        result = 31 * result + additionalParameters.hashCode()
        return result
    }
}

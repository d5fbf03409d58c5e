/*
 * Lists the external providers, and ties each constant to the lowercase name that Gson uses when
 * serializing and deserializing it.
 */
package com.selvoro.globoid.connect.accountManagement.associatedAccounts.response

import com.google.gson.annotations.SerializedName

enum class ExternalAccountProvider {
    @SerializedName("apple")
    APPLE,

    @SerializedName("facebook")
    FACEBOOK,

    @SerializedName("google")
    GOOGLE
}

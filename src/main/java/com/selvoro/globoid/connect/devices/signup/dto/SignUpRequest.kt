/*
 * Holds the sign-up payload that Gson turns into JSON, with each property tied to an explicit key
 * so the Kotlin names can differ from the keys sent.
 */
package com.selvoro.globoid.connect.devices.signup.dto

import com.google.gson.annotations.SerializedName

/**
 * serviceID is written as the key serviceId and scopes as scope; birthdate is the only nullable
 * field, and by default Gson leaves null fields out.
 */
data class SignUpRequest(@SerializedName("serviceId") val serviceID: String,
                                  @SerializedName("clientId") val clientId: String,
                                  @SerializedName("name") val name: String,
                                  @SerializedName("email") val email: String,
                                  @SerializedName("password") val password: String,
                                  @SerializedName("birthdate") val birthdate: String?,
                                  @SerializedName("termsOfUse") val termsOfUse: Boolean,
                                  @SerializedName("scope") val scopes: String)

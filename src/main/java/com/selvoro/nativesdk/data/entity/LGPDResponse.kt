/*
 * Holds banner text, link label, policy URL and a float version.
 */
package com.selvoro.nativesdk.data.entity

data class LGPDResponse(
    val lgpdText: String,

    val linkText: String,

    val privacyPoliceUrl: String,

    val version: Float
)

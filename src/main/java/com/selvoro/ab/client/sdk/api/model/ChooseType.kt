/*
 * Serializable choose kinds; each constant's type string matches its own name.
 */
package com.selvoro.ab.client.sdk.api.model

import kotlinx.serialization.Serializable

@Serializable
enum class ChooseType(val type: String) {
    ab("ab"),
    abIsolation("abIsolation"),
    mab("mab")
}

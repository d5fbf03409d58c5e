/*
 * Immutable serializable pair of an id and its text, both required strings.
 */
package com.selvoro.draftjssdk.datatypesapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiScrollyText(val id: String, val text: String)

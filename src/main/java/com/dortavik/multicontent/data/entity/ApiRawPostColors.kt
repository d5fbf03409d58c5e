/*
 * Serializable holder for one nullable link color string, declared without a default value.
 */
package com.dortavik.multicontent.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class ApiRawPostColors(
    val hiperlinkColor: String?
)

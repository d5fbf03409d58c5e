/*
 * Wraps a nullable thumborUrl, and omitting it gives a non-null default.
 */
package com.dortavik.multicontent.domain

data class Signature(
    val thumborUrl: String? = ""
)

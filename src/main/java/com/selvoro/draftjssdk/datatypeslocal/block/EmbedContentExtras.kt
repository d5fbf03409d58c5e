/*
 * Wraps one HTML string as an immutable value with generated equality and copy.
 */
package com.selvoro.draftjssdk.datatypeslocal.block

data class EmbedContentExtras(
    val htmlContent: String
)

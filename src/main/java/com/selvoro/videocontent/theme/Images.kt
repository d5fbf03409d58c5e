/*
 * Immutable theme value holding an integer for the lockup logo image.
 */
package com.selvoro.videocontent.theme

import androidx.compose.runtime.Immutable

@Immutable
data class Images(
    val lockupLogo: Int,
)

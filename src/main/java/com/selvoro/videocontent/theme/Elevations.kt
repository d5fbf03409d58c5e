/*
 * Immutable theme value holding the card elevation, defaulting to zero.
 */
package com.selvoro.videocontent.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Immutable
data class Elevations(val card: Dp = 0.dp)

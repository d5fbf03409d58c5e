/*
 * Material shape set: small has 4dp corners, medium has square corners (zero percent radius), and
 * large rounds only its two start-side corners by 16dp.
 */
@file:JvmName("ShapeKt")

package com.selvoro.videocontent.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

val shapes = Shapes(
    small = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(0f),
    large = RoundedCornerShape(topStart = 16.dp,
        topEnd = 0.dp,
        bottomEnd = 0.dp,
        bottomStart = 16.dp)
)

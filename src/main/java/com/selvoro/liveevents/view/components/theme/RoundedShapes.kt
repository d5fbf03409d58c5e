package com.selvoro.liveevents.view.components.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * Set of corner [Shape]s used by the live events components.
 *
 * @property allCornerRounded [Shape] rounding all corners by 20dp.
 * @property notRounded [Shape] with no rounded corners.
 */
data class RoundedShapes(
    val topRounded: Shape = RoundedCornerShape(20.dp, 20.dp, 0.dp, 0.dp),
    val bottomRounded: Shape = RoundedCornerShape(0.dp, 0.dp, 20.dp, 20.dp),
    val bottomEndCornerRounded: Shape = RoundedCornerShape(0.dp, 0.dp, 12.dp, 0.dp),
    val allCornerRounded: Shape = RoundedCornerShape(20.dp),
    val mediumAllCornerRounded: Shape = RoundedCornerShape(12.dp),
    val smallAllCornerRounded: Shape = RoundedCornerShape(8.dp),
    val extraSmallAllCornerRounded: Shape = RoundedCornerShape(4.dp),
    val notRounded: Shape = RoundedCornerShape(0.dp),
    val fullRounded: Shape = RoundedCornerShape(100)
)

/**
 * Shared default instance of all shapes. Because RoundedShapes is a data class, a variant can be
 * made with copy() that overrides a single shape and keeps the rest.
 */
val liveEventsShapes = RoundedShapes()

/*
 * A constraint block that overlays the referenced cover content by linking the element's top,
 * start, end and bottom to it, then sizing both axes from those links.
 */
package com.selvoro.liveevents.view.components

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class CoverContentConstraints(
    private val coverContent: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.run {
            top.linkTo(coverContent.top)
            start.linkTo(coverContent.start)
            end.linkTo(coverContent.end)
            // The bottom margin is negative, so the offset runs the opposite way from a positive
            // 24 dp margin.
            bottom.linkTo(coverContent.bottom, margin = (-24.dp))
            height = Dimension.fillToConstraints
            width = Dimension.fillToConstraints
        }
    }
}

/*
 * Wraps a constraint block in a class that places the constrained element's top 12 dp below the
 * bottom of the referenced cover content.
 */
package com.selvoro.liveevents.view.components

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class CoverBelowContentConstraints(
    private val coverContent: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.run {
            top.linkTo(coverContent.bottom, margin = 12.dp)
        }
    }
}

/*
 * A lambda that pins an element to the parent's top, start and end, matching the parent's width
 * while its height follows its own content.
 */
package com.selvoro.liveevents.view.components

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private val coverParentConstraints = { constraintScope: ConstrainScope ->
    constraintScope.run {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        width = Dimension.matchParent
        height = Dimension.wrapContent
    }
}

/*
 * toCircle sets a CardView's corner radius to a fixed 360; intInDp triples an Int, so 4 gives 12.
 */
package com.dortavik.feedcore.domain.model.customcomponent

import androidx.cardview.widget.CardView

private const val CONVERT_INT_IN_DP = 3
private const val RADIUS_CIRCLE = 360.0F

fun CardView.toCircle() {
    this.radius = RADIUS_CIRCLE
}


fun Int.intInDp(): Int {
    return (this * CONVERT_INT_IN_DP)
}

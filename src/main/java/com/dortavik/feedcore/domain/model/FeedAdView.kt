/*
 * Holds a nullable Android view alongside a mutable integer visibility value.
 */
package com.dortavik.feedcore.domain.model

import android.view.View

data class FeedAdView(
    var view: View?,
    var visibility: Int
)

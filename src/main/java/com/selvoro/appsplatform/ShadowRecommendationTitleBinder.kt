/*
 * Sets a TextView's text to the shadow recommendation title string, resolved through the view's
 * own resources.
 */
package com.selvoro.appsplatform

import android.widget.TextView

object ShadowRecommendationTitleBinder : Function1<TextView, Unit> {
    override fun invoke(textView: TextView) {
        textView.text = textView.resources.getString(R.string.shadow_recommendation_title)
    }
}

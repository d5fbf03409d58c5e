/*
 * Exposes the activity's createCustomRecommendationViewHolder as a function from parent ViewGroup
 * to PostViewHolder; a null result from the activity passes through unchanged to the caller.
 */
package com.selvoro.appsplatform

import android.view.ViewGroup

import com.dortavik.feedcore.presentation.ui.PostViewsFactory

class CustomRecommendationViewHolderRef(
    private val activity: FeedBaseActivity,
) : Function1<ViewGroup, PostViewsFactory.Companion.PostViewHolder?> {
    override fun invoke(p1: ViewGroup): PostViewsFactory.Companion.PostViewHolder? {
        return activity.createCustomRecommendationViewHolder(p1)
    }
}

/*
 * Wraps the activity's bindOverrideCustomPosts as a two-argument function, so a CustomPost and its
 * RecyclerView view holder can be handed over for binding.
 */
package com.selvoro.appsplatform

import androidx.recyclerview.widget.RecyclerView

import com.dortavik.feedcore.domain.model.CustomPost

class CustomPostBindRef(private val activity: FeedBaseActivity) : Function2<CustomPost, RecyclerView.ViewHolder, Unit> {
    override fun invoke(p1: CustomPost, p2: RecyclerView.ViewHolder) {
        activity.bindOverrideCustomPosts(p1, p2)
    }
}

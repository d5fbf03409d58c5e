/*
 * Filters a mixed feed of posts and adverts by tag, keeping every advert and only the posts whose
 * types match a tag.
 */
package com.selvoro.liveevents.extension

import com.selvoro.liveevents.model.Advertise
import com.selvoro.liveevents.model.Post
import com.selvoro.liveevents.model.PostAndAds

fun PostAndAds.hasFilter(filterTags: List<String>): Boolean {
    // Because && binds tighter than ||, any Advertise passes regardless of the tags.
    return this is Post && this.postTypes.containsSomeone(filterTags) || this is Advertise
}

fun List<PostAndAds>.applyFilters(filterTags: List<String> = emptyList()): List<PostAndAds> {
    // An empty tag list, or one containing "all", returns the list unchanged.
    return if(filterTags.isNotEmptyAndNotContains("all"))
        mapNotNull {
            if (it.hasFilter(filterTags))
                it
            else
                null
        }
    else
        this
}

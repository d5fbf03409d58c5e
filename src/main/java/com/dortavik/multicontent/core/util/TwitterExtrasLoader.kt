/*
 * Fetches the embed HTML for a Twitter post block by the block's URL and wraps the outcome in a
 * LoadableItem. On success, the item is copied so it carries the HTML in extraBlock; on error, the
 * unchanged item is returned with the exception.
 */
package com.dortavik.multicontent.core.util

import com.selvoro.draftjssdk.datatypeslocal.ExtrasLoader
import com.selvoro.draftjssdk.datatypeslocal.LoadableItem
import com.selvoro.draftjssdk.datatypeslocal.block.EmbedContentExtras
import com.selvoro.draftjssdk.datatypeslocal.block.TwitterPost
import com.dortavik.multicontent.data.remote.ApiTwitterExtras

class TwitterExtrasLoader(
    private val apiTwitterExtras: ApiTwitterExtras
): ExtrasLoader<TwitterPost, EmbedContentExtras> {

    override fun loadExtras(input: LoadableItem.HasExtrasOnHold<TwitterPost, EmbedContentExtras>): LoadableItem<TwitterPost> =
    try {
        val response = apiTwitterExtras.getPost(input.item.data.url).execute()
        // A null body and an unsuccessful status both lead to the thrown exception, so the catch
        // below turns every failure into Error instead of propagating it.
        val twitterPostResponse = response.body().takeIf { response.isSuccessful }
            ?: throw Exception("non successful response")

        LoadableItem.Success(input.item.copy(extraBlock = EmbedContentExtras(twitterPostResponse.html)))
    } catch (e: Exception){
        LoadableItem.Error(input.item, e)
    }
}

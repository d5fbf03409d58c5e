/*
 * Fetches the embed HTML for an Instagram post whose extras are on hold and returns the item as
 * either loaded or failed. The post URL goes to ApiInstagramExtras, and the returned html becomes
 * the item's EmbedContentExtras.
 */
package com.dortavik.multicontent.core.util

import com.selvoro.draftjssdk.datatypeslocal.ExtrasLoader
import com.selvoro.draftjssdk.datatypeslocal.LoadableItem
import com.selvoro.draftjssdk.datatypeslocal.block.EmbedContentExtras
import com.selvoro.draftjssdk.datatypeslocal.block.InstagramPost
import com.dortavik.multicontent.data.remote.ApiInstagramExtras

class InstagramExtrasLoader(private val apiInstagramExtras: ApiInstagramExtras) :
    ExtrasLoader<InstagramPost, EmbedContentExtras> {



    override fun loadExtras(input: LoadableItem.HasExtrasOnHold<InstagramPost, EmbedContentExtras>): LoadableItem<InstagramPost> {
        return try {
            // execute runs the call synchronously and blocks the calling thread, so this must not
            // run on Android's main thread.
            val response = apiInstagramExtras.getPost(input.item.data.url).execute()
            val data = response.body()
            if (!response.isSuccessful || data == null) throw Exception("non successful response")
            LoadableItem.Success(
                input.item.copy(
                    extraBlock = EmbedContentExtras(data.html)
                )
            )
        } catch (e: Exception) {
            // Network errors, non-2xx responses and empty bodies all end here, with the original
            // item kept next to the cause.
            LoadableItem.Error(input.item, e)
        }
    }

}

/*
 * Binds a branded-content list item into a holder by setting its name as the title and loading its
 * logo as a circle-cropped image with Glide. createGenericHolder inflates the row and wraps it in
 * BrandedContentViewHolder, which looks up the title and thumbnail views once, and bind then
 * writes into those cached views.
 */
package com.dortavik.multicontent.presentation.binders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.draftadapter.GenericBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.dortavik.multicontent.R
import com.dortavik.multicontent.domain.BrandedContent

class MultiContentBrandedContentBinder : GenericBinder {

    override fun bind(item: GenericItem, holder: GenericHolder) {
        // Both casts are unchecked, so bind expects to be paired only with BrandedContent items
        // and holders built by this binder's createGenericHolder; any other type throws
        // ClassCastException.
        val brandedContent = item as BrandedContent
        val holderImpl = holder as BrandedContentViewHolder

        holderImpl.title.text = brandedContent.name

        // The request is tied to the holder's root view, and circleCrop makes Glide crop the
        // loaded bitmap to a circle before setting it into the thumbnail.
        Glide.with(holder.rootView)
            .load(brandedContent.logo.signatureBottom.thumborUrl)
            .circleCrop()
            .into(holderImpl.thumbnail)
    }

    override fun createGenericHolder(parent: ViewGroup): GenericHolder {
        // attachToRoot is false because the list attaches the row itself; the parent is still
        // passed so the row's layout params are resolved.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_multi_content_branded_content, parent, false)
        return BrandedContentViewHolder(view)
    }

    class BrandedContentViewHolder(override val rootView: View) : GenericHolder {
        val title: TextView = rootView.findViewById(R.id.branded_content_title)
        val thumbnail: ImageView = rootView.findViewById(R.id.branded_content_thumbnail)
    }
}

/*
 * Fills a header row with a title, a subtitle, an optional feature image, an optional clickable
 * signature logo, an optional signature label and a date. createGenericHolder must run before
 * bind, because it stores the parent's context, and bind needs that context for the label text and
 * the date. The holder looks up its six views once, when it is built, so bind only assigns values.
 * Each optional part is either set or cleared or hidden on every bind, so a reused holder keeps
 * nothing from the item it showed before.
 */
package com.dortavik.multicontent.presentation.binders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.draftadapter.GenericBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.selvoro.draftjssdk.draftadapter.ImageLoaderInterface
import com.dortavik.multicontent.MultiContentListener
import com.dortavik.multicontent.R
import com.dortavik.multicontent.core.util.TimeAgoUtil
import com.dortavik.multicontent.domain.MultiContentHeader

class HeaderFeatureImageBinder(
    private val imageLoader: ImageLoaderInterface,
    private val multiContentListener: MultiContentListener
) : GenericBinder {

    /**
     * Assigned in createGenericHolder and read in bind. Reading it before any holder has been
     * created throws, because it is lateinit. One value is shared by every holder this binder
     * makes, so it holds the context of the last parent seen.
     */
    lateinit var context : Context
	
    override fun bind(item: GenericItem, holder: GenericHolder) {
        // Both casts throw ClassCastException if this binder is given another item type or another
        // holder type.
        val headerFeatureImage = item as MultiContentHeader.HeaderFeatureImage
        val headerFeatureImageViewHolder = holder as HeaderFeatureImageHolder

        headerFeatureImageViewHolder.featureImageHeaderTitle.text = headerFeatureImage.title
        headerFeatureImageViewHolder.featureImageHeaderSubTitle.text = headerFeatureImage.subtitle

        // Only the "s" size entry is used. With no featured image, the image view is cleared.
        headerFeatureImage.featuredImage?.let {
            // The s entry gives both the URL and the width and height passed to the loader.
            imageLoader.loadImage(
                it.sizes.s.url,
                headerFeatureImageViewHolder.featureImage,
                it.sizes.s.width,
                it.sizes.s.height,
                0
            )
        }
        // Holders are reused, so without this reset the image from an earlier item would stay
        // visible.
        if (headerFeatureImage.featuredImage == null) {
            headerFeatureImageViewHolder.featureImage.setImageDrawable(null)
        }

        // The logo is shown only when both postSignature and its thumborUrl are non-null. The let
        // block ends with setOnClickListener, which returns Unit, so the elvis branch runs only
        // when that chain is null.
        headerFeatureImage.postSignature?.thumborUrl?.let { imageUrl ->
            headerFeatureImageViewHolder.signatureLogo.visibility = View.VISIBLE
            imageLoader.loadImage(
                imageUrl,
                headerFeatureImageViewHolder.signatureLogo,
                IMAGE_WIDTH,
                IMAGE_HEIGHT,
                0
            )
            // A click passes the logo's own image URL to the listener, with true as the second
            // argument.
            headerFeatureImageViewHolder.signatureLogo.setOnClickListener { _ ->
                multiContentListener.onUrlClicked(imageUrl, true)
            }
        } ?: run { headerFeatureImageViewHolder.signatureLogo.visibility = View.GONE }

        // A null signature, a null label, an empty label or a whitespace-only label such as " "
        // all hide the label view.
        if (headerFeatureImage.postSignature?.signatureLabel.isNullOrBlank()) {
            headerFeatureImageViewHolder.signatureLabel.visibility = View.GONE
        } else {
            headerFeatureImageViewHolder.signatureLabel.visibility = View.VISIBLE
            // The label is inserted into the multicontent_header_preposition format string.
            headerFeatureImageViewHolder.signatureLabel.text =
                this.context?.getString(
                    R.string.multicontent_header_preposition,
                    headerFeatureImage.postSignature?.signatureLabel
                )
        }

        // Both issued and modified go to TimeAgoUtil, together with the stored context.
        headerFeatureImageViewHolder.signatureDate.text =
            TimeAgoUtil.createDate(headerFeatureImage.issued, headerFeatureImage.modified, this.context)
    }

    /**
     * The context is stored before inflating. With attachToRoot set to false, the adapter attaches
     * the view itself.
     */
    override fun createGenericHolder(parent: ViewGroup): GenericHolder {
        this.context = parent.context
        val view = LayoutInflater
            .from(parent.context)
            .inflate(
                R.layout.item_multi_content_header_feature_image,
                parent,
                false
            )

        return HeaderFeatureImageHolder(view)
    }
	
    /**
     * If the layout lacks one of these ids, findViewById yields null and the cast fails as soon as
     * the holder is built.
     */
    class HeaderFeatureImageHolder(override val rootView: View) : GenericHolder {
        val featureImageHeaderTitle =
            rootView.findViewById(R.id.item_multi_content_header_title) as TextView
        val featureImageHeaderSubTitle =
            rootView.findViewById(R.id.item_multi_content_header_subtitle) as TextView
        val featureImage =
            rootView.findViewById(R.id.item_multi_content_header_feature_image) as ImageView
        val signatureLogo =
            rootView.findViewById(R.id.header_bottom_signature_logo) as ImageView
        val signatureLabel =
            rootView.findViewById(R.id.header_bottom_signature_author) as TextView
        val signatureDate =
            rootView.findViewById(R.id.item_multi_content_header_author_signature_date) as TextView
    }

    companion object {
        /**
         * This is the target size passed to the loader for the signature logo.
         */
        private const val IMAGE_WIDTH = 32
        private const val IMAGE_HEIGHT = 32
    }
}

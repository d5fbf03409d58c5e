/*
 * Binds a header row made of a title, a subtitle, an optional clickable source logo, an optional
 * signature label and a date, with no feature image. createGenericHolder inflates the
 * feature-image header layout and wraps it in HeaderSimpleSignatureViewHolder. It also stores the
 * parent's context, which bind later uses for the label and the date, so it must run first.
 * createSignature handles the logo and the label, showing or hiding each one on every bind.
 */
package com.dortavik.multicontent.presentation.binders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.draftadapter.GenericBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.selvoro.draftjssdk.draftadapter.ImageLoaderInterface
import com.dortavik.multicontent.MultiContentListener
import com.dortavik.multicontent.R
import com.dortavik.multicontent.core.util.TimeAgoUtil
import com.dortavik.multicontent.domain.MultiContentHeader

class HeaderSimpleSignatureBinder(
    private val imageLoader: ImageLoaderInterface,
    private val multiContentListener: MultiContentListener
) : GenericBinder {

    /**
     * Assigned in createGenericHolder. Using bind before that throws, because the property is
     * lateinit.
     */
    lateinit var context : Context
	
    override fun bind(item: GenericItem, holder: GenericHolder) {
        // Both casts throw ClassCastException if the item or the holder has another type.
        val headerSimpleSignature = item as MultiContentHeader.HeaderSimpleSignature
        val headerSimpleSignatureViewHolder = holder as HeaderSimpleSignatureViewHolder

        headerSimpleSignatureViewHolder.title.text = headerSimpleSignature.title
        headerSimpleSignatureViewHolder.subTitle.text = headerSimpleSignature.subtitle
        // The binder's own listener is passed in explicitly, so the logo's click handler calls the
        // listener given to the constructor.
        createSignature(headerSimpleSignature, multiContentListener, headerSimpleSignatureViewHolder)
        headerSimpleSignatureViewHolder.date.text = TimeAgoUtil.createDate(headerSimpleSignature.issued, headerSimpleSignature.modified, this.context)
    }

    override fun createGenericHolder(parent: ViewGroup): GenericHolder {
        this.context = parent.context
        val view = LayoutInflater
            .from(parent.context)
            .inflate(
                R.layout.item_multi_content_header_feature_image,
                parent,
                false
            )

        return HeaderSimpleSignatureViewHolder(view)
    }
	
    private fun createSignature(
        item: MultiContentHeader.HeaderSimpleSignature,
        multiContentListener: MultiContentListener,
        holder: HeaderSimpleSignatureViewHolder
    ) {
        // The logo is loaded and shown only when postSignature and thumborUrl are both non-null.
        // In every other case the elvis branch hides it.
        item.postSignature?.thumborUrl?.let { url ->
            this.imageLoader.loadImage(
                url,
                holder.externalSourceImage,
                IMAGE_WIDTH,
                IMAGE_HEIGHT,
                0
            )

            // Inside run, the image view is the receiver, so the visibility and the listener apply
            // to it. A click sends the logo URL with true as the second argument.
            holder.externalSourceImage.run {
                visibility = View.VISIBLE
                setOnClickListener {
                    multiContentListener.onUrlClicked(url, true)
                }
            }
        } ?: run { holder.externalSourceImage.visibility = View.GONE }

        // The label is hidden for a null signature, a null label or a blank label. Otherwise it is
        // formatted through multicontent_header_preposition.
        if (item.postSignature?.signatureLabel.isNullOrBlank()) {
            holder.signature.visibility = View.GONE
        } else {
            holder.signature.visibility = View.VISIBLE
            holder.signature.text =
                this.context?.getString(
                    R.string.multicontent_header_preposition,
                    item.postSignature?.signatureLabel
                )
        }
    }
    companion object {
        /**
         * This is the target size passed to the loader for the source logo.
         */
        private const val IMAGE_WIDTH = 32
        private const val IMAGE_HEIGHT = 32
    }
}

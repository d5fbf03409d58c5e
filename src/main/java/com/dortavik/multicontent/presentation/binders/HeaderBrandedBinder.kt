/*
 * Binds the branded header item. createGenericHolder inflates the layout, caches its views in
 * HeaderBrandedHolder and stores the parent's Context, which bind later needs, so it must run
 * first. bind fills the title, subtitle and date from a MultiContentHeader.HeaderBranded and uses
 * its optional postSignature for a clickable logo and a label. Logo clicks are forwarded to the
 * injected MultiContentListener.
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

class HeaderBrandedBinder(
    private val imageLoader: ImageLoaderInterface,
    private val multiContentListener: MultiContentListener
) : GenericBinder {
    companion object {
        private const val IMAGE_WIDTH = 32
        private const val IMAGE_HEIGHT = 32
    }

    /**
     * Assigned in createGenericHolder; reading it in bind before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    override fun createGenericHolder(parent: ViewGroup): GenericHolder {
        context = parent.context
        return HeaderBrandedHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_multi_content_header_branded, parent, false)
        )
    }

    class HeaderBrandedHolder(override val rootView: View) : GenericHolder {
        val brandedHeaderTitle: TextView = rootView.findViewById(R.id.item_multi_content_header_title)
        val brandedHeaderSubTitle: TextView = rootView.findViewById(R.id.item_multi_content_header_subtitle)
        val signatureLogo: ImageView = rootView.findViewById(R.id.header_bottom_signature_logo)
        val signatureLabel: TextView = rootView.findViewById(R.id.header_bottom_signature_author)
        val signatureDate: TextView =
            rootView.findViewById(R.id.item_multi_content_header_author_signature_date)
    }

    override fun bind(item: GenericItem, holder: GenericHolder) {
        val headerBranded = item as MultiContentHeader.HeaderBranded
        val headerBrandedHolder = holder as HeaderBrandedHolder
        headerBrandedHolder.brandedHeaderTitle.text = headerBranded.title

        headerBrandedHolder.brandedHeaderSubTitle.text = headerBranded.subtitle
        // The logo shows only when postSignature and its thumborUrl are both non-null; otherwise
        // the run branch hides it.
        headerBranded
            .postSignature
            ?.thumborUrl
            ?.let { thumborUrl ->
                imageLoader.loadImage(thumborUrl, headerBrandedHolder.signatureLogo, IMAGE_WIDTH, IMAGE_HEIGHT, 0)
                // The listener reads postSignature.url at click time and does nothing if it is
                // null; a present url is passed with the flag true.
                headerBrandedHolder.signatureLogo.setOnClickListener {
                    headerBranded.postSignature?.url?.let { url ->
                        multiContentListener.onUrlClicked(url, true)
                    }
                }
            } ?: run {
            headerBrandedHolder.signatureLogo.visibility = View.GONE
        }
        val headerBottomAuthor = headerBranded.postSignature?.signatureLabel
        // isNullOrBlank covers a missing postSignature, a missing label and a label of only
        // spaces, and each of these hides the label view.
        if (headerBottomAuthor.isNullOrBlank()) {
            headerBrandedHolder.signatureLabel.visibility = View.GONE
        } else {
            // A present label is formatted into the same preposition string resource the author
            // binder uses for its name.
            headerBrandedHolder.signatureLabel.text = context.getString(
                R.string.multicontent_header_preposition,
                headerBottomAuthor
            )
        }

        headerBrandedHolder.signatureDate.text =
            TimeAgoUtil.createDate(headerBranded.issued, headerBranded.modified, context)
    }
}

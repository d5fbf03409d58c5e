/*
 * Binds the author-signature header item into an inflated layout. createGenericHolder inflates the
 * view and looks up its text and image views once in the holder, and bind fills them from a
 * MultiContentHeader.HeaderAuthorSignature. createGenericHolder must run before bind, because it
 * stores the Context that bind uses for the date and author strings. Images go through the
 * injected ImageLoaderInterface, and long biographies are handed to ReadMoreUtil instead of being
 * set directly.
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
import com.dortavik.multicontent.R
import com.dortavik.multicontent.core.util.ReadMoreUtil
import com.dortavik.multicontent.core.util.TimeAgoUtil
import com.dortavik.multicontent.domain.MultiContentHeader

class HeaderAuthorSignatureBinder(private val imageLoader: ImageLoaderInterface) : GenericBinder {

    companion object {
        private const val IMAGE_WIDTH = 80
        private const val IMAGE_HEIGHT = 80
        private const val MAX_CHARACTERS = 80
    }

    /**
     * Set from the parent in createGenericHolder; reading it in bind before any holder exists
     * throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    override fun createGenericHolder(parent: ViewGroup): GenericHolder {
        context = parent.context
        return HeaderAuthorSignatureHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_multi_content_header_author_signature, parent, false)
        )
    }

    class HeaderAuthorSignatureHolder(override val rootView: View) : GenericHolder {
        val authorHeaderTitle: TextView = rootView.findViewById(R.id.item_multi_content_header_title)
        val authorHeaderSubTitle: TextView = rootView.findViewById(R.id.item_multi_content_header_subtitle)
        val authorHeaderDate: TextView =
            rootView.findViewById(R.id.item_multi_content_header_author_signature_date)
        val authorName: TextView = rootView.findViewById(R.id.item_multi_content_header_author_signature_name)
        val authorBiography: TextView =
            rootView.findViewById(R.id.item_multi_content_header_author_signature_biography)
        val authorImage: ImageView = rootView.findViewById(R.id.item_multi_content_header_author_signature_image)
        val featureImage: ImageView = rootView.findViewById(R.id.item_multi_content_header_author_feature_image)
    }

    override fun bind(item: GenericItem, holder: GenericHolder) {
        // Both casts throw ClassCastException if this binder is paired with another item or holder
        // type.
        val headerAuthorSignature = item as MultiContentHeader.HeaderAuthorSignature
        val headerAuthorSignatureHolder = holder as HeaderAuthorSignatureHolder
        // The large ('l') size's URL and dimensions are passed, and nothing is loaded when
        // featuredImage is null.
        headerAuthorSignature.featuredImage?.let {
            imageLoader.loadImage(
                it.sizes.l.url,
                headerAuthorSignatureHolder.featureImage,
                it.sizes.l.width,
                it.sizes.l.height,
                0
            )
        }
        headerAuthorSignatureHolder.authorHeaderTitle.text = headerAuthorSignature.title
        if (headerAuthorSignature.subtitle.isNotEmpty()) {
            headerAuthorSignatureHolder.authorHeaderSubTitle.text = headerAuthorSignature.subtitle
        } else {
            // An empty subtitle hides the view rather than leaving a blank line.
            headerAuthorSignatureHolder.authorHeaderSubTitle.visibility = View.GONE
        }
        // TimeAgoUtil builds the date text from both the issued and modified values.
        headerAuthorSignatureHolder.authorHeaderDate.text =
            TimeAgoUtil.createDate(headerAuthorSignature.issued, headerAuthorSignature.modified, context)
        val authorProfile = headerAuthorSignature.author.profile

        // The author name is formatted into the multicontent_header_preposition string resource.
        headerAuthorSignatureHolder.authorName.text = context.getString(
            R.string.multicontent_header_preposition,
            headerAuthorSignature.author.name
        )
        // A biography longer than 80 characters, for example 81, goes to ReadMoreUtil with the
        // view; one of 80 or fewer is set as is.
        if (authorProfile.biography.length > MAX_CHARACTERS) {
            ReadMoreUtil().readMore(authorProfile.biography, headerAuthorSignatureHolder.authorBiography)
        } else {
            headerAuthorSignatureHolder.authorBiography.text = authorProfile.biography
        }
        // The thumbnail is requested at the fixed 80 by 80 size from the companion constants.
        imageLoader.loadImage(
            authorProfile.picture.thumbPicture,
            headerAuthorSignatureHolder.authorImage,
            IMAGE_WIDTH,
            IMAGE_HEIGHT,
            0
        )
    }
}

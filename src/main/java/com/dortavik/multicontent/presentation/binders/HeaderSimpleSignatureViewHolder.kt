/*
 * Holds the five views a simple-signature header binds. Each view is found once, when the holder
 * is built, so a missing id fails at construction.
 */
package com.dortavik.multicontent.presentation.binders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.dortavik.multicontent.R

class HeaderSimpleSignatureViewHolder(override val rootView: View) : GenericHolder {
    val title = rootView.findViewById(R.id.item_multi_content_header_title) as TextView

    val subTitle = rootView.findViewById(R.id.item_multi_content_header_subtitle) as TextView

    /**
     * This is the same logo view id that the feature-image holder uses.
     */
    val externalSourceImage = rootView.findViewById(R.id.header_bottom_signature_logo) as ImageView

    val signature = rootView.findViewById(R.id.header_bottom_signature_author) as TextView

    val date = rootView.findViewById(R.id.item_multi_content_header_author_signature_date) as TextView
}

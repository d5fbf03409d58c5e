/*
 * Takes a post's hyperlink color, falling back to the page color when it is absent, and parses it
 * with Color.parseColor, which throws on unrecognized strings.
 */
package com.dortavik.multicontent.core.util

import android.graphics.Color
import com.dortavik.multicontent.data.entity.ApiRawPost

class TextColorMapper {

    fun getTextColor(post: ApiRawPost): Int {
        val hyperlinkColor = post.colors?.hiperlinkColor ?: post.dataLayer.corPagina

        return Color.parseColor(hyperlinkColor)
    }
}

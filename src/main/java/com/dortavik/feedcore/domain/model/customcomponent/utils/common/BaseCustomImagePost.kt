package com.dortavik.feedcore.domain.model.customcomponent.utils.common

import com.dortavik.feedcore.domain.model.customcomponent.intInDp
import com.dortavik.feedcore.domain.model.customcomponent.model.CustomImageMarginPost
import com.dortavik.feedcore.domain.model.customcomponent.model.CustomImagePost

/**
 * Mutable builder; each build() returns a new CustomImagePost from the current values, so it can
 * be called repeatedly.
 */
abstract class BaseCustomImagePost {
    private var radius: Float = 0.0F

    private var marginTop: Int = 0
    private var marginBottom: Int = 0
    private var marginLeft: Int = 0
    private var marginRight: Int = 0
    private var tagNew: String? = null

    /**
     * Defina o raio para a imagem: Float
     */
    fun setRadius(radius: Float) {
        this.radius = radius
    }

    /**
     * Defina a margem para a imagem: Int(top, bottom, left, right)
     */
    fun setMargin(
        top: Int = 0,
        bottom: Int = 0,
        left: Int = 0,
        right: Int = 0
    ) {
        // Margins are stored already converted by intInDp, while the radius is kept as given. Any
        // side left out resets to 0.
        marginTop = top.intInDp()
        marginBottom = bottom.intInDp()
        marginLeft = left.intInDp()
        marginRight = right.intInDp()
    }

    /**
     * Defina o link de uma tag(imagem) para direcionar o usuario para algum link: String
     */
    fun setTagNewLink(link: String? = null) {
        // Passing null clears a previously set link.
        tagNew = link
    }

    fun build(): CustomImagePost {
         // Margins are passed by position, so this order must match CustomImageMarginPost's
         // constructor.
         return CustomImagePost(radius, CustomImageMarginPost(marginTop, marginBottom, marginRight, marginLeft), tagNew)
    }
}

/*
 * Serializable image styling: corner radius, margins and an optional tagNew string, defaulting to
 * zero, default margins and null.
 */
package com.dortavik.feedcore.domain.model.customcomponent.model

import java.io.Serializable

data class CustomImagePost(
    val radius: Float = 0f,
    val margin: CustomImageMarginPost = CustomImageMarginPost(),
    val tagNew: String? = null,
) : Serializable

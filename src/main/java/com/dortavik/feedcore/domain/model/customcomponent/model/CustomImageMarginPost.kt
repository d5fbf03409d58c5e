/*
 * Four Int margins, each defaulting to 0, with no unit or range checks.
 */
package com.dortavik.feedcore.domain.model.customcomponent.model

data class CustomImageMarginPost(
    val top: Int = 0,
    val bottom: Int = 0,
    val right: Int = 0,
    val left: Int = 0
) : java.io.Serializable

/*
 * Reaction kinds, each pairing a drawable id with a text label.
 */
package com.selvoro.core.reaction.utils.enums

import com.selvoro.core.R

enum class ReactionEnum(val idImage: Int, val description: String) {
    AMEI(R.drawable.amei, "amei"),
    LIKE(R.drawable.like, "gostei"),
    DESLIKE(R.drawable.deslike, "nao-gostei"),
    SHARED(R.drawable.icon_share_reaction, "shared"),
    /**
     * EMPTY has image id 0, meaning it has no drawable.
     */
    EMPTY(0, "empty")
}

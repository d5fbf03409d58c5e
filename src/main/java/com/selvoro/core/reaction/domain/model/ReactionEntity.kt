/*
 * One stored reaction: the article slug and its chosen emoji, which can be changed in place.
 */
package com.selvoro.core.reaction.domain.model

import com.selvoro.core.reaction.utils.enums.ReactionEnum

data class ReactionEntity (
        val article : String = "",
        var emoji: ReactionEnum
)

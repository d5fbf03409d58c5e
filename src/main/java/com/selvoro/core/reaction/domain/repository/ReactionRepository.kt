/*
 * Contract for storing at most one reaction per article slug, created, updated, looked up and
 * removed by slug.
 */
package com.selvoro.core.reaction.domain.repository

import com.selvoro.core.reaction.domain.model.ReactionEntity
import com.selvoro.core.reaction.utils.enums.ReactionEnum

interface ReactionRepository {
    fun createJson()
    fun removeItem(slug : String?)
    fun addItem(slug: String?, description: ReactionEnum)
    fun filterReactionBySlug(slug : String?) : ReactionEntity?
    fun checkIfHasEnoughSizeInDiskToSaveReactions() : Boolean
}

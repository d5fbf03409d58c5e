/*
 * Exposes the reaction store and its click tracking to callers. Adds, removals and slug lookups go
 * to ReactionRepository, and clicks go to ReactionsTracking.
 */
package com.selvoro.core.manager

import com.selvoro.core.reaction.domain.model.ReactionEntity
import com.selvoro.core.reaction.domain.repository.ReactionRepository
import com.selvoro.core.reaction.utils.enums.ReactionEnum
import com.selvoro.core.reaction.utils.tracking.ReactionsTracking

class ReactionManager(
    private val repository: ReactionRepository,
    private val tracking: ReactionsTracking,
) {

    /**
     * Runs once per instance, before any add, remove or lookup can be called on it.
     */
    init {
        repository.createJson()
    }

    fun addReactionItem(slug: String?, description: ReactionEnum) {
        repository.addItem(slug, description)
    }

    fun removeReactionItem(slug: String?) {
        repository.removeItem(slug)
    }

    fun verifyIfHasReaction(slug: String?): ReactionEntity? {
        return repository.filterReactionBySlug(slug)
    }

    fun onTrackingClick(url: String, label: String, screenName: String, type: ReactionEnum) {
        tracking.onClick(url, label, screenName, type)
    }
}

/*
 * Sends one analytics event per reaction click through AnalyticsGeneric, with category "reactions"
 * and action "click". Choosing EMPTY counts as a removal and sends value 0 with no label, while
 * every other reaction sends value 1 with the given label.
 */
package com.selvoro.core.reaction.utils.tracking

import android.content.Context
import com.selvoro.baseviews.AnalyticsGeneric
import com.selvoro.core.reaction.utils.enums.ReactionEnum

class ReactionsTracking(context: Context) {

    private val analytics = AnalyticsGeneric(context)

    fun onClick(url: String, label: String, screenName: String, type: ReactionEnum) {
        // E.g. LIKE gives value 1 and keeps the label, while EMPTY gives 0 and a null label.
        val trackValue= if (type == ReactionEnum.EMPTY) TRACK_VALUE_REACTIONS_REMOVE else TRACK_VALUE_REACTIONS_SELECTED
        val trackLabel= if (type == ReactionEnum.EMPTY) null else label

        analytics.sendGenericEvent(screenName, url, TRACK_CATEGORY_REACTIONS, TRACK_ACTION_CLICK, trackLabel, trackValue)
    }

    companion object {
        const val TRACK_VALUE_REACTIONS_SELECTED = 1
        const val TRACK_VALUE_REACTIONS_REMOVE = 0
        const val TRACK_CATEGORY_REACTIONS = "reactions"
        const val TRACK_ACTION_CLICK = "click"
    }
}

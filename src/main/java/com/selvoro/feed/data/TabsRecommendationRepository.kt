/*
 * Repository contract that hands the tab post lists to a callback instead of returning them.
 */
package com.selvoro.feed.data

import com.selvoro.feed.model.PostTabs

interface TabsRecommendationRepository {
    suspend fun getTabMaterias(onFinish: (List<List<PostTabs>>) -> Unit)
}

/*
 * Loads three post lists in parallel on the IO dispatcher and hands them to the caller's callback
 * as one list.
 */
package com.selvoro.feed.data

import com.selvoro.feed.model.PostTabs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class TabsRecommendationRepositoryImpl(private val tabsRecommendationApi: TabsRecommendationApi) :
        TabsRecommendationRepository {

    override suspend fun getTabMaterias(onFinish: (tabs: List<List<PostTabs>>) -> Unit) {

        // The scope waits for all three requests, and if one throws, the others are cancelled and
        // onFinish is never called.
        coroutineScope {
            val topMaterias = async(Dispatchers.IO) {
                // A null body becomes an empty list, so that tab stays empty.
                tabsRecommendationApi.getTopMaterias().body().orEmpty()
            }
            val recentMaterias = async(Dispatchers.IO) {
                tabsRecommendationApi.getRecentMaterias().body().orEmpty()
            }
            val recommendedMaterias = async(Dispatchers.IO) {
                tabsRecommendationApi.getRecommendedMaterias().body().orEmpty()
            }
            // The order here is recent, top, recommended, which differs from the launch order, and
            // callers read tabs by this index.
            onFinish(
                    listOf(
                            recentMaterias.await(),
                            topMaterias.await(),
                            recommendedMaterias.await()
                    )
            )
        }
    }
}

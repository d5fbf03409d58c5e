/*
 * Declares callback-based loading of most-read lists for a URL and of mini posts; each callback
 * receives a nullable list.
 */
package com.selvoro.multicontent.domain

import com.selvoro.multicontent.model.GShowNewMaisLidas
import com.selvoro.multicontent.model.GShowNewMiniPost

interface IRecommendationRepository {

    fun getListMaisLidas(url: String, onFinish: (List<GShowNewMaisLidas>?) -> Unit)
    fun getListMiniPosts(onFinish: (List<GShowNewMiniPost>?) -> Unit)

}

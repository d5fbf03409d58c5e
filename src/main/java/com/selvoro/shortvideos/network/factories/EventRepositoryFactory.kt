/*
 * Builds a GA-backed EventRepository over a Retrofit GAService and a list of AnalyticData targets.
 */
package com.selvoro.shortvideos.network.factories

import com.selvoro.shortvideos.network.domain.entities.AnalyticData
import com.selvoro.shortvideos.network.domain.repositories.EventRepository
import com.selvoro.shortvideos.network.ga.GARepository
import com.selvoro.shortvideos.network.ga.GAService
import com.selvoro.shortvideos.network.ga.RetrofitClient

object EventRepositoryFactory {

    fun make(ua: String? = null, productName: String = "unknown"): EventRepository {
        val retrofit = RetrofitClient.buildService(GAService::class.java)
        // A fixed default entry always comes first; productName labels every entry.
        val uaSet = mutableListOf(AnalyticData("UA-00000000-0", productName))
        // A non-null ua adds a second entry, so the list holds one or two.
        ua?.let { uaSet.add(AnalyticData(it, productName)) }

        return GARepository(retrofit, uaSet)
    }
}

/*
 * Holds base URLs for four backend environments and builds a CoverageRepository by constructing a
 * CoverageService for whichever base URL the caller passes.
 */
package com.selvoro.portfoliokmmlib.coverage.factory

import com.selvoro.portfoliokmmlib.coverage.data.remote.service.CoverageService
import com.selvoro.portfoliokmmlib.coverage.domain.repository.CoverageRepository

object CoverageRepositoryFactory {

    const val BASE_URL_DEV_BS_LIVE = "https://api.dev.example/v1"
    const val BASE_URL_QA02_BS_LIVE = "https://api.qa02.example/v1"
    const val BASE_URL_QA_BS_LIVE = "https://api.qa.example/v1"
    const val BASE_URL_PROD_BS_LIVE = "https://api.example/v1"

    fun make(baseUrl: String): CoverageRepository = CoverageService(baseUrl = baseUrl)
}

/*
 * Keeps launch configuration in a process-wide singleton and hands out one shared
 * ViewModelProvider.Factory that builds LiveEventsViewModel instances from it. setParameters must
 * run before the factory's create is called, because create reads the fields at that moment rather
 * than when build is called. The production flag chooses between two hosts for the content URL,
 * the coverage endpoint and the push endpoint. A later setParameters call changes every view model
 * created after it.
 */
package com.selvoro.liveevents.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.selvoro.portfoliokmmlib.PushStreamUseCaseAndroidFactory
import com.selvoro.portfoliokmmlib.coverage.factory.CoverageUseCaseFactory

object LiveEventsViewModelFactory {
    private var isProd: Boolean = false
    private var tenant: String = ""
    private var rawURL: String = ""
    private var adFrequency = 0
    private var adAccountId: String = ""

    /**
     * create ignores modelClass and returns a LiveEventsViewModel for every request, built with
     * new coverage and push use cases each time.
     */
    private val Factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            return LiveEventsViewModel(
                tenant,
                rawURL,
                adFrequency,
                adAccountId,
                CoverageUseCaseFactory.make(if (isProd) "https://coverage.example/v1" else "https://coverage.qa.example/v1"),
                PushStreamUseCaseAndroidFactory.make(if (isProd) "https://push.example/" else "https://push.qa.example/ev/")
            ) as T
        }
    }

    fun setParameters(
        isProd: Boolean = false,
        tenant: String,
        url: String,
        adAccountId: String,
        adFrequency: Int = 3
    ): LiveEventsViewModelFactory {
        LiveEventsViewModelFactory.isProd = isProd

        LiveEventsViewModelFactory.tenant = tenant

        LiveEventsViewModelFactory.rawURL = if (isProd) {
            "https://$tenant.portal.example/content/raw/${url}"
        } else {
            "https://$tenant.qa.portal.example/content/raw/${url}"
        }

        LiveEventsViewModelFactory.adFrequency = adFrequency
        LiveEventsViewModelFactory.adAccountId = adAccountId
        // Returning the object lets callers chain build() straight after.
        return this
    }

    fun build() = Factory
}

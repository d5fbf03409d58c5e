package com.selvoro.nativesdk

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selvoro.nativesdk.core.Resource
import com.selvoro.nativesdk.core.extension.DateExtension
import com.selvoro.nativesdk.data.entity.LGPDResponse
import com.selvoro.nativesdk.data.local.SharedPreferencesManager
import com.selvoro.nativesdk.domain.usecase.LGPDBannerUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.Date

/**
 * The banner's data and the user's consent. A consent ("Prosseguir", kept as the click date)
 * holds for one year; after that the terms have expired and the banner asks again.
 */
class LGPDBannerViewModel(
    private val context: Context,
    private val lgpdBannerUseCase: LGPDBannerUseCase
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val lgpdBannerLiveData = MutableLiveData<Resource<LGPDResponse>>()

    fun getLgpdBannerLiveData(): LiveData<Resource<LGPDResponse>> = lgpdBannerLiveData

    fun fetchLgpd() {
        scope.launch {
            val result = runCatching { lgpdBannerUseCase() }
            val response = result.getOrNull()
            lgpdBannerLiveData.value = when {
                response == null -> Resource.Error(result.exceptionOrNull())
                consentExpired() -> Resource.Expired(response)
                else -> Resource.Success(response)
            }
        }
    }

    /**
     * True while a consent given less than a year ago is kept.
     */
    fun lgpdConfirmConsent(): Boolean {
        val clickDate = consentDate() ?: return false
        return Date().before(DateExtension.datePlusOneYear(clickDate))
    }

    private fun consentExpired(): Boolean = consentDate() != null && !lgpdConfirmConsent()

    private fun consentDate(): Date? =
        DateExtension.parseStringToDate(SharedPreferencesManager.getProceedClickDate(context))
}

package com.dortavik.commercial

import android.content.Context
import com.dortavik.commercial.ads.googleads.GoogleAds
import com.dortavik.commercial.ads.googleads.LoadAds
import com.dortavik.commercial.ads.utils.CommercialUtils
import com.dortavik.commercial.track.navegg.Navegg
import com.dortavik.commercial.track.permutive.PermutiveManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object Commercial {
    /**
     * Lives as long as the object and is never cancelled here; work launched on it runs on the IO
     * dispatcher, off the caller's thread.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.IO)

    /**
     * Inicializa os SDKs necessários para ads e tracking.
     *
     * @param context contexto da aplicação
     * @param userId id do usuário (opcional)
     * @param isProduction se é ambiente de produção
     * @param tenant nome do tenant
     * @param naveggAccountId id da conta Navegg
     *                        Se null, Navegg não será inicializado.
     */
    fun initialize(
        context: Context,
        userId: String?,
        isProduction: Boolean,
        tenant: String,
        naveggAccountId: Int? = null
    ) {
        // Inicializa Permutive em background
        scope.launch {
            // Permutive and Google Ads start concurrently in separate coroutines with no ordering
            // between them, and initialize returns before either finishes.
            PermutiveManager.initialize(context)
        }

        // Inicializa GoogleAdManager em background
        scope.launch {
            GoogleAds.initialize(context, isProduction, tenant)
        }

        // Inicializa Navegg se configurado
        if (naveggAccountId != null) {
            // Unlike the other two, Navegg is started on the caller's thread.
            callNavegg(context, userId, naveggAccountId)
        }
    }


    /**
     * Initializes Navegg tracking with the specified account ID.
     *
     * Only initializes if userId is not null or blank.
     *
     * @param context Application context
     * @param userId User identifier
     * @param naveggAccountId Account ID for Navegg
     */
    internal fun callNavegg(context: Context, userId: String?, naveggAccountId: Int) {
        // A blank id such as "  " is treated like null, and Navegg is skipped without any signal.
        if (!userId.isNullOrBlank()) {
            Navegg.initialize(context, naveggAccountId, userId)
        }
    }

    // ==== Ads ====
    fun callBannerAd(context: Context, userId: String) = LoadAds.getBannerAd(context, userId)
    fun callBannerOdds(context: Context, userId: String) = LoadAds.getBannerOdds(context, userId)
    fun callNativeAd(context: Context, userId: String) = LoadAds.getNativeAd(context, userId)

    // ==== Permutive ====
    fun trackPage(
        subdomain: String,
        editoriaPath: String,
        url: String,
        glbId: String,
        deviceId: String,
        title: String = "",
        tenant: String = "",
        defaultBrowser: String = "",
    ) = PermutiveManager.trackPage(
        subdomain,
        editoriaPath,
        url,
        glbId,
        deviceId,
        title,
        tenant,
        defaultBrowser
    )

    fun trackVideo(
        id: String,
        tenant: String,
        title: String,
        tags: List<String>,
        subscriberOnly: Boolean,
        exhibitedAt: String,
        createdAt: String,
        screen: String,
        glbId: String,
        deviceId: String
    ) = PermutiveManager.trackVideo(
        id,
        tenant,
        title,
        tags,
        subscriberOnly,
        exhibitedAt,
        createdAt,
        screen,
        glbId,
        deviceId
    )
    
    @Deprecated("Use getPermutiveCurrentCohorts instead", ReplaceWith("getPermutiveCurrentCohorts()"))
    fun getPermutiveCurrentSegments() = PermutiveManager.currentSegments.joinToString(",")

    /**
     * Joins the cohorts with commas and no spaces, so ["a", "b"] becomes "a,b"; an empty
     * collection gives "".
     */
    fun getPermutiveCurrentCohorts() = PermutiveManager.currentCohorts.joinToString(",")

    fun closePermutive() = PermutiveManager.close()

    // ==== CommercialUtils ====
    fun updateUser(isUserLoggedIn: Boolean, glbId: String) =
        CommercialUtils.updateUser(isUserLoggedIn, glbId)

    fun updateCustomTargeting() = CommercialUtils.updateCustomTargeting()
}

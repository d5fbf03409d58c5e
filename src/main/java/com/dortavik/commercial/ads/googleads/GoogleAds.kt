/*
 * Builds and loads Google Ad Manager requests for banner ads and native custom-format ads, adding
 * Permutive audience targeting and, on one banner path, Prebid header bidding. initialize stores
 * the environment flag and tenant in this singleton and reads kuid off the main thread, and the
 * set methods read that shared state, so they should run after it. Each method creates its view or
 * loader and picks ad sizes from the tvg_pos targeting value. It then copies the caller's
 * targeting, the globoId check and the segment pairs onto one request builder, loads it, and
 * reports through the caller's callbacks.
 */
package com.dortavik.commercial.ads.googleads

import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.dortavik.commercial.ads.utils.GoogleAdsUtils
import com.dortavik.commercial.data.NativeCustomAdData
import com.dortavik.commercial.track.permutive.PermutiveManager
import com.permutive.android.ads.AdManagerAdRequestUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.prebid.mobile.BannerAdUnit
import org.prebid.mobile.Host
import org.prebid.mobile.PrebidMobile
import org.prebid.mobile.ResultCode

object GoogleAds {

    /**
     * Decides whether test device ids are registered before a banner loads; it stays false until
     * initialize runs.
     */
    private var isProduction: Boolean = false
    /**
     * Inserted into the Prebid account and ad unit ids, so banners built before initialize use
     * this default.
     */
    private var tenant: String = "gshow"

    /**
     * Custom native format id passed to forCustomFormatAd; only ads of this format reach the
     * success callback.
     */
    private const val ESPECIAL_PUB_TEMPLATE_ID = "10158493"
    const val ARG_OGN_CLUSTER = "ognCluster"
    const val ARG_KUID = "kuid"
    /**
     * Targeting key whose value picks the ad sizes in both banner methods.
     */
    private const val COMMERCIAL_PARAM_TVG_POS = "tvg_pos"

    /**
     * Asset names read from the custom native ad; TITULO is also the asset named when a click is
     * performed.
     */
    private const val COR = "COR"
    private const val IMAGEM = "IMAGEM"
    private const val LOGO = "LOGO"
    private const val TITULO = "TITULO"
    private const val SUBTITULO = "SUBTITULO"
    /**
     * Labels passed to onError for the four known load error codes.
     */
    private const val ERROR_CODE_INTERNAL_ERROR = "ERROR_CODE_INTERNAL_ERROR"
    private const val ERROR_CODE_INVALID_REQUEST = "ERROR_CODE_INVALID_REQUEST"
    private const val ERROR_CODE_NETWORK_ERROR = "ERROR_CODE_NETWORK_ERROR"
    private const val ERROR_CODE_NO_FILL = "ERROR_CODE_NO_FILL"
    private const val BLANK = ""

    /**
     * Filled by initialize on the IO dispatcher.
     */
    var kuid: String = ""

    suspend fun initialize(context: Context,  isProduction: Boolean, tenant: String) {
        this.isProduction = isProduction
        this.tenant = tenant
        // getKuid runs on the IO dispatcher while initialize suspends, so kuid is already set when
        // initialize returns.
        withContext(Dispatchers.IO) {
            kuid = GoogleAdsUtils.getKuid(context)
        }
    }

    internal fun setBannerAd(
        context: Context,
        idSpaceAccount: String,
        idSpaceName: String,
        globoId: String,
        commercialCustomTargeting: HashMap<String, String>,
        onError: (LoadAdError) -> Unit,
        onAdLoaded: (View) -> Unit
    ) {
        //preBid mobile
        PrebidMobile.setPrebidServerHost(Host.RUBICON)
        // The account id joins a fixed prefix to the tenant; for example, tenant gshow gives
        // 11366-gshow.
        PrebidMobile.setPrebidServerAccountId("11366-${tenant}")
        PrebidMobile.setApplicationContext(context)

        val view = AdManagerAdView(context)
        val listDevices = listOf("B3EEABB8EE11C2BE770B684D95219ECB")
        val requestConfig = RequestConfiguration.Builder()

        // The Prebid unit asks only for 300x250 demand, whatever sizes the view accepts below.
        val adUnitPrebid = BannerAdUnit("11366-imp-${tenant}_app-300x250", 300, 250)

        // Null when Permutive is not set up; every later request step is then skipped and no ad is
        // loaded, though the listener is still attached.
        val adRequestPermutive = PermutiveManager.permutive?.let {
            AdManagerAdRequestUtils.addPermutiveTargeting(AdManagerAdRequest.Builder(), it)
        }


        // prependIndent prefixes each line of the name, so account 123 and name home give
        // /123/home.
        view.adUnitId = idSpaceName.prependIndent("/$idSpaceAccount/")

        val size: String? =  commercialCustomTargeting[COMMERCIAL_PARAM_TVG_POS]
        // A null or unlisted position falls to else and accepts only the medium rectangle;
        // HOME1_M, for example, accepts four sizes and lets the server choose among them.
        when(size){
            "INSERT" ->{
                view.setAdSizes(AdSize.FLUID)
            }
            "MATERIA_M" -> {
                view.setAdSizes(AdSize.MEDIUM_RECTANGLE)
            }
            "EXTRA_M" -> {
                view.setAdSizes(AdSize.MEDIUM_RECTANGLE, AdSize.FLUID)
            }
            "FEED" -> {
                view.setAdSizes(AdSize.MEDIUM_RECTANGLE, AdSize.FLUID)
            }
            "MATERIA1_M" -> {
                view.setAdSizes(AdSize.MEDIUM_RECTANGLE)
            }
            "MATERIA2_M" -> {
                view.setAdSizes(AdSize.MEDIUM_RECTANGLE)
            }
            "MATERIA_TOPO_M" -> {
                view.setAdSizes(AdSize.BANNER, AdSize.LARGE_BANNER)
            }
            "VOTACAO" -> {
                view.setAdSizes(AdSize.FLUID)
            }
            "HOME1_M" -> {
                view.setAdSizes(AdSize.MEDIUM_RECTANGLE, AdSize.LARGE_BANNER, AdSize.BANNER, AdSize.FLUID)
            }
            "HOME2_M" -> {
                view.setAdSizes(AdSize.MEDIUM_RECTANGLE, AdSize.FLUID)
            }
            "FEED_M" -> {
                view.setAdSizes(AdSize.MEDIUM_RECTANGLE, AdSize.FLUID)
            }
            else -> {view.setAdSizes(AdSize.MEDIUM_RECTANGLE)}
        }


        //add devices id
        if (!isProduction) {
            // Test device ids are set globally on MobileAds and only outside production, so later
            // requests from any method share this configuration.
            requestConfig.setTestDeviceIds(listDevices)
            MobileAds.setRequestConfiguration(requestConfig.build())
        }

        //add custom targeting to ads
        adRequestPermutive?.let { GoogleAdsUtils.addTargetingEntries(commercialCustomTargeting, it) }

        adRequestPermutive?.let { GoogleAdsUtils.verifyGloboId(globoId, it) }

        //add segment on permutive
        GoogleAdsUtils.targetSegments { key: String, value: String ->
            adRequestPermutive?.addCustomTargeting(key, value)
        }


        // 100000 ms has Prebid refresh demand every 100 seconds.
        adUnitPrebid.setAutoRefreshPeriodMillis(100000)

        adRequestPermutive?.let {
            // The request is built and loaded only inside this callback, after Prebid has worked
            // on the builder; the ad loads whatever ResultCode comes back.
            adUnitPrebid.fetchDemand(it) { bidResponse: ResultCode? ->
                view.loadAd(it.build())
            }


        }


        // GoogleAdsUtils.getAdListener wraps both callbacks for this view; it is assigned here,
        // after the load was started.
        view.adListener = GoogleAdsUtils.getAdListener(onError, onAdLoaded, view, isProduction)
    }

    /**
     * Follows the setBannerAd flow without Prebid, so the request loads directly, and sizes
     * default to the banner pair instead of the medium rectangle.
     */
    internal fun setBannerOdds(
        context: Context,
        idSpaceAccount: String,
        idSpaceName: String,
        globoId: String,
        commercialCustomTargeting: HashMap<String, String>,
        onError: (LoadAdError) -> Unit,
        onAdLoaded: (View) -> Unit
    ){
        val view = AdManagerAdView(context)
        val listDevices = listOf("B3EEABB8EE11C2BE770B684D95219ECB")
        val requestConfig = RequestConfiguration.Builder()

        val adRequestPermutive = PermutiveManager.permutive?.let {
            AdManagerAdRequestUtils.addPermutiveTargeting(AdManagerAdRequest.Builder(), it)
        }

        view.adUnitId = idSpaceName.prependIndent("/$idSpaceAccount/")

        val size: String? =  commercialCustomTargeting[COMMERCIAL_PARAM_TVG_POS]
        // Only EXTRA_M and HOME1_M add FLUID; any other value, null included, gives BANNER and
        // LARGE_BANNER.
        when(size){
            "EXTRA_M" -> {
                view.setAdSizes(AdSize.MEDIUM_RECTANGLE, AdSize.FLUID)
            }
            "HOME1_M" -> {
                view.setAdSizes(AdSize.BANNER, AdSize.LARGE_BANNER, AdSize.FLUID)
            }
            else -> {
                view.setAdSizes(AdSize.BANNER, AdSize.LARGE_BANNER)
            }
        }


        //add devices id
        if (!isProduction) {
            requestConfig.setTestDeviceIds(listDevices)
            MobileAds.setRequestConfiguration(requestConfig.build())
        }

        //add custom targeting to ads
        adRequestPermutive?.let { GoogleAdsUtils.addTargetingEntries(commercialCustomTargeting, it) }

        adRequestPermutive?.let { GoogleAdsUtils.verifyGloboId(globoId, it) }

        //add segment on permutive
        GoogleAdsUtils.targetSegments { key: String, value: String ->
            adRequestPermutive?.addCustomTargeting(key, value)
        }

        // Loads at once with the Permutive-enriched request; nothing loads when Permutive is
        // missing.
        adRequestPermutive?.let {
            view.loadAd(it.build())
        }


        view.adListener = GoogleAdsUtils.getAdListener(onError, onAdLoaded, view, isProduction)
    }



    /**
     * Uses a plain request builder rather than the Permutive one, so this ad still loads when
     * Permutive is not set up.
     */
    internal fun setNativeAd(
        context: Context,
        idSpaceAccount: String,
        idSpaceName: String,
        globoId: String,
        commercialCustomTargeting: HashMap<String, String>,
        callback: AdsImpl.NativeCustomAd
    ) {
        val unitId = idSpaceName.prependIndent("/$idSpaceAccount/")
        // The loader is set up in one chain below and loads the finished request; its options ask
        // for image URLs, so IMAGEM and LOGO give uris rather than drawables.
        val adLoader = AdLoader.Builder(context, unitId)

        val adRequest = AdManagerAdRequest.Builder()

        //add custom targeting to ads
        GoogleAdsUtils.addTargetingEntries(commercialCustomTargeting, adRequest)

        //add segment on permutive
        GoogleAdsUtils.targetSegments { key: String, value: String ->
            adRequest.addCustomTargeting(key, value)
        }

        GoogleAdsUtils.verifyGloboId(globoId, adRequest)



        // Each field is read by asset name and stays null when the ad lacks that asset; the two
        // lambdas let the caller record the impression and the click later.
        adLoader.forCustomFormatAd(
            ESPECIAL_PUB_TEMPLATE_ID,
            { nativeCustomAd ->
                val nativeCustomAdData = NativeCustomAdData(
                    nativeCustomAd.getText(TITULO)?.toString(),
                    nativeCustomAd.getText(SUBTITULO)?.toString(),
                    nativeCustomAd.getText(COR)?.toString(),
                    nativeCustomAd.getImage(IMAGEM)?.uri,
                    nativeCustomAd.getImage(LOGO)?.uri,
                    { nativeCustomAd.recordImpression() },
                    { nativeCustomAd.performClick(TITULO) },
                )
                callback.onSuccess(nativeCustomAdData)
            },
            null
        ).withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                // Codes other than the four listed map to BLANK, while the raw code is still
                // passed on.
                val errorType = when (adError.code) {
                    AdRequest.ERROR_CODE_INTERNAL_ERROR -> ERROR_CODE_INTERNAL_ERROR
                    AdRequest.ERROR_CODE_INVALID_REQUEST -> ERROR_CODE_INVALID_REQUEST
                    AdRequest.ERROR_CODE_NETWORK_ERROR -> ERROR_CODE_NETWORK_ERROR
                    AdRequest.ERROR_CODE_NO_FILL -> ERROR_CODE_NO_FILL
                    else -> BLANK
                }
                callback.onError(adError.code, errorType)
            }
        }).withNativeAdOptions(
            NativeAdOptions.Builder()
                .setReturnUrlsForImageAssets(true)
                .build()
        ).build().loadAd(adRequest.build())
    }
}

/*
 * Declares how native and custom-format ads are fetched and bound into an ad view holder, and
 * keeps one shared instance that init creates with a fixed targeted request. Members with an
 * AdvertiseLoader receiver can only be called where an AdvertiseLoader is the receiver, such as
 * inside the lambda passed to build.
 */
package com.selvoro.shortvideos.ui.advertise.loader

import android.content.Context
import com.selvoro.shortvideos.ui.databinding.ViewHolderAdBinding
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeCustomFormatAd

interface AdvertiseLoader {
    fun init(context: Context): AdvertiseLoader

    fun setAdListener(listener: AdListener)

    fun AdvertiseLoader.setNativeAdOptions(options: NativeAdOptions)

    fun AdvertiseLoader.setAdView(binding: ViewHolderAdBinding, ad: NativeAd)

    fun AdvertiseLoader.setCustomAdView(binding: ViewHolderAdBinding, ad: NativeCustomFormatAd)

    fun AdvertiseLoader.getAd(
        adUnit: String,
        onSuccess: (NativeAd) -> Unit,
        onCustomSuccess: (NativeCustomFormatAd) -> Unit
    )

    fun build(build: AdvertiseLoader.() -> Unit): AdvertiseLoader

    fun loadAd()

    fun setCloseButton(close: () -> Unit)

    fun setTemplateIds(ids: List<String>)

    companion object {
        // Renames the Java getter so it does not clash with getInstance, which would otherwise
        // have the same JVM signature.
        @get:JvmName("currentInstance")
        lateinit var instance: AdvertiseLoader

        // Throws if called before init has assigned the lateinit instance.
        fun getInstance() = instance

        fun init(context: Context) {
            val adRequest = AdManagerAdRequest.Builder()
                .addCustomTargeting("tvg_pos", "SHORTZ")
                .build()

            // Each call replaces the shared instance with a new loader that has no listener,
            // options or template ids.
            instance = AdvertiseLoaderImpl(adRequest).init(context)
        }
    }
}

/*
 * Binds a native ad into a recycled list row and creates that row. Each bind configures the ad
 * request's video and AdChoices options on the given loader, then asks it for the ad unit carried
 * by the item; the returned ad is handed to one of two binding routines, depending on which
 * callback the loader uses.
 */
package com.selvoro.shortvideos.ui.consumption.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.shortvideos.ui.ConsumptionVO
import com.selvoro.shortvideos.ui.advertise.loader.AdvertiseLoader
import com.selvoro.shortvideos.ui.advertise.model.AdvertiseVO
import com.selvoro.shortvideos.ui.databinding.ViewHolderAdBinding
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAdOptions

class AdViewHolder(
    internal val binding: ViewHolderAdBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Items that are not AdvertiseVO are ignored, so the row keeps whatever it showed before. Each
     * call starts a fresh request through the loader.
     */
    fun bind(ad: ConsumptionVO, advertiseLoader: AdvertiseLoader) {
        if (ad is AdvertiseVO) {
            advertiseLoader.build {
                // Video ads start muted, ask for click-to-expand and request custom controls
                // instead of the default player controls.
                val videoOptions = VideoOptions.Builder()
                    .setClickToExpandRequested(true)
                    .setCustomControlsRequested(true)
                    .setStartMuted(true)
                    .build()

                val adOptions = NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_BOTTOM_LEFT)
                    .build()

                setNativeAdOptions(adOptions)
                // The loader decides which of the two callbacks fires; both write into this
                // holder's binding.
                getAd(
                    ad.adUnit,
                    { setAdView(binding, it) },
                    { setCustomAdView(binding, it) })
            }
        }
    }

    companion object {
        fun from(parent: ViewGroup): AdViewHolder {
            return AdViewHolder(
                ViewHolderAdBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }
}

/*
 * Implements the loader on top of the Google Mobile Ads AdLoader. The setters store a listener,
 * options, template ids and a close action, getAd turns them into an AdLoader for one ad unit, and
 * loadAd sends the fixed request through it. build runs a configuration lambda and then loads, so
 * that lambda must call getAd, because the AdLoader is only created there. The view methods copy a
 * delivered ad's assets into a ViewHolderAdBinding and wire its media controls.
 */
package com.selvoro.shortvideos.ui.advertise.loader

import android.content.Context
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.selvoro.shortvideos.ui.R
import com.selvoro.shortvideos.ui.databinding.ViewHolderAdBinding
import com.selvoro.shortvideos.ui.visibility
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeCustomFormatAd

class AdvertiseLoaderImpl(private val adRequest: AdManagerAdRequest) : AdvertiseLoader {

    /**
     * Assigned only by getAd, so calling loadAd before getAd throws because this lateinit property
     * is unset.
     */
    private lateinit var advertiseLoader: AdLoader
    /**
     * Set by init, which must run before getAd builds the AdLoader.
     */
    private lateinit var context: Context
    private var adListener: AdListener? = null
    private var nativeAdOptions: NativeAdOptions? = null
    private var closeButtonAction: (() -> Unit)? = null
    /**
     * Read only when getAd builds the loader, so ids set afterwards apply only to the next getAd
     * call.
     */
    private val templatesIds = mutableListOf<String>()

    override fun init(context: Context): AdvertiseLoader {
        this.context = context
        return this
    }

    override fun AdvertiseLoader.setNativeAdOptions(options: NativeAdOptions) {
        nativeAdOptions = options
    }

    override fun setAdListener(listener: AdListener) {
        adListener = listener
    }

    /**
     * Each asset is written into its view and that view is registered with root. A missing text,
     * icon or call to action makes its view invisible, so the view keeps its space.
     */
    override fun AdvertiseLoader.setAdView(binding: ViewHolderAdBinding, ad: NativeAd) {
        with(binding) {
            adAdvertiser.setTextView(ad.advertiser)
            root.setAdvertiserView(adAdvertiser)

            adBody.setTextView(ad.body)
            root.setBodyView(adBody)

            ad.callToAction?.let { adCallToAction.text = it }
                ?: run { adCallToAction.visibility = View.INVISIBLE }
            root.setCallToActionView(adCallToAction)

            adHeadline.setTextView(ad.headline)
            root.setHeadlineView(adHeadline)

            adAppIcon.setIconImage(ad.icon)
            root.setIconView(adAppIcon)

            // When there is no media content, adMedia gets no content but is still registered as
            // the media view.
            ad.mediaContent?.let { mediaContent ->
                adMedia.setMediaContent(mediaContent)
            }
            root.setMediaView(adMedia)

            adPrice.setTextView(ad.price)
            root.setPriceView(adPrice)

            adStore.setTextView(ad.store)
            root.setStoreView(adStore)

            adStars.setRatingStars(ad.starRating)
            root.setStarRatingView(adStars)

            // Bound last so that every asset view is already registered with root when the ad is
            // attached.
            root.setNativeAd(ad)
        }
    }

    /**
     * The close listener is always set, and video controls are wired before any asset is read.
     * Only asset names equal to the four constants are handled, and any other name is skipped.
     */
    override fun AdvertiseLoader.setCustomAdView(binding: ViewHolderAdBinding, ad: NativeCustomFormatAd) {
        binding.mediaControl.closeImageButton.setOnClickListener {
            closeButtonAction?.invoke()
        }

        if (ad.videoController.hasVideoContent()) {
            handleVideoCustomAd(binding, ad)
        }
        ad.availableAssetNames?.forEach { name: String? ->
            when (name) {
                HEADLINE -> {
                    ad.getText(name)?.let {
                        binding.adHeadline.setTextView(it.toString())
                    }
                }
                BACKGROUND_IMAGE -> {
                    ad.getImage(name)?.let {
                        binding.adCustomMedia.setImageDrawable(it.drawable)
                    }
                }
                IMAGE_DESCRIPTION -> {
                    ad.getText(name)?.let {
                        binding.adCustomMedia.contentDescription = it
                    }
                }
                // handleCTAButton fetches the CTA text again itself; it does not use the name from
                // this loop.
                CTA_TYPE -> {
                    handleCTAButton(binding, ad)
                }
            }
        }
    }

    override fun AdvertiseLoader.getAd(
        adUnit: String,
        onSuccess: (NativeAd) -> Unit,
        onCustomSuccess: (NativeCustomFormatAd) -> Unit
    ) {
        // One loader requests both plain native ads and a custom format for every stored template
        // id, so a single load may end in either callback.
        val builder = AdLoader.Builder(context, adUnit)

        builder.forNativeAd { onSuccess(it) }

        templatesIds.forEach { id ->
            builder.forCustomFormatAd(id, { onCustomSuccess(it) }, null)
        }

        // Options and listener apply only if they were set before this call.
        nativeAdOptions?.let { builder.withNativeAdOptions(it) }
        adListener?.let { builder.withAdListener(it) }

        advertiseLoader = builder.build()
    }

    override fun loadAd() {
        advertiseLoader.loadAd(adRequest)
    }

    /**
     * Example: build { getAd(unit, a, b) } creates the AdLoader and then loads it once. A lambda
     * that never calls getAd makes loadAd throw on a fresh object, or reuse the loader built by an
     * earlier getAd.
     */
    override fun build(build: AdvertiseLoader.() -> Unit): AdvertiseLoader {
        build(this)
        loadAd()
        return this
    }

    override fun setCloseButton(close: () -> Unit) {
        closeButtonAction = close
    }

    /**
     * An empty list is ignored and the previous ids stay in place. A non-empty list replaces them
     * completely.
     */
    override fun setTemplateIds(ids: List<String>) {
        if (ids.isNotEmpty()) {
            templatesIds.clear()
            templatesIds.addAll(ids)
        }
    }

    /**
     * The Double score is converted to Float for the bar; a null score hides the bar through the
     * visibility helper.
     */
    private fun RatingBar.setRatingStars(score: Double?) {
        score?.let {
            rating = score.toFloat()
        } ?: visibility(false)
    }

    private fun ImageView.setIconImage(icon: NativeAd.Image?) {
        icon?.let {
            setImageDrawable(it.drawable)
        } ?: run { visibility = View.INVISIBLE }
    }

    private fun TextView.setTextView(t: String?) {
        t?.let {
            text = t
        } ?: run { visibility = View.INVISIBLE }
    }

    /**
     * The media control bar and call-to-action button are shown only when a CTA_TYPE text exists.
     * For ads without video, the share, like, mute and play buttons are hidden. A tap reports the
     * click on that asset to the ad.
     */
    private fun handleCTAButton(binding: ViewHolderAdBinding, ad: NativeCustomFormatAd) {
        val ctaText = ad.getText("CTA_TYPE")

        ctaText?.let {
            with(binding.mediaControl) {
                root.visibility(true)

                if (!ad.videoController.hasVideoContent()) {
                    shareImageButton.visibility(false)
                    likeImageButton.visibility(false)
                    muteImageButton.visibility(false)
                    playOrPauseButton.visibility(false)
                }

                with(callToActionButton) {
                    visibility(true)
                    setTextView(it.toString())
                    setOnClickListener {
                        ad.performClick("CTA_TYPE")
                    }
                }
            }
        }
    }

    /**
     * Controls are wired first; then the ad's video view is added to adMedia, and adMedia is
     * registered with root as the media view.
     */
    private fun handleVideoCustomAd(binding: ViewHolderAdBinding, ad: NativeCustomFormatAd) {
        setMediaControlCustomAd(binding, ad)

        with(binding.root) {
            binding.adMedia.addView(ad.videoMediaView)
            setMediaView(binding.adMedia)
        }
    }

    /**
     * The flags live only in the listener closures and are never read back from the controller.
     * isPlaying starts true, and isMuted starts false to match the mute(false) call. Each tap
     * flips its flag after calling the opposite action.
     */
    private fun setMediaControlCustomAd(binding: ViewHolderAdBinding, ad: NativeCustomFormatAd) {
        with(ad.videoController) {
            var isPlaying = true

            with(binding.mediaControl) {
                root.visibility(true)
                shareImageButton.visibility(false)
                likeImageButton.visibility(false)
                mute(false)

                var isMuted = false
                setMuteButton(isMuted, muteImageButton)

                muteImageButton.setOnClickListener {
                    if (isMuted) {
                        mute(false)
                    } else {
                        mute(true)
                    }
                    isMuted = !isMuted
                    setMuteButton(isMuted, muteImageButton)
                }

                playOrPauseButton.setOnClickListener {
                    if (isPlaying) {
                        pause()
                    } else {
                        play()
                    }
                    isPlaying = !isPlaying
                }
            }
        }
    }

    /**
     * Sets the icon and content description from the given state: the muted drawable for true, the
     * unmuted one for false.
     */
    private fun setMuteButton(isMute: Boolean, muteImageButton: ImageButton) {
        if (isMute) {
            muteImageButton.setImageResource(R.drawable.ic_muted)
            muteImageButton.contentDescription = muteImageButton.context.getString(R.string.mute_button_content_description)
        } else {
            muteImageButton.setImageResource(R.drawable.ic_unmuted)
            muteImageButton.contentDescription = muteImageButton.context.getString(R.string.unmute_button_content_description)
        }
    }

    /**
     * Asset names that setCustomAdView compares against the ad's availableAssetNames.
     */
    private companion object {
        @Deprecated("Constant should not be modified")
        private const val CTA_TYPE = "CTA_TYPE"
        @Deprecated("Constant should not be modified")
        private const val HEADLINE = "headline"
        @Deprecated("Constant should not be modified")
        private const val BACKGROUND_IMAGE = "BACKGROUND_IMAGE"
        @Deprecated("Constant should not be modified")
        private const val IMAGE_DESCRIPTION = "IMAGE_DESCRIPTION"
    }
}

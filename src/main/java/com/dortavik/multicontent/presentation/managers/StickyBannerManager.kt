/*
 * Loads a sticky banner through the injected loadBanner callback and pins or unpins it as the
 * NestedScrollView scrolls. Each scroll event records the position, then pinOrUnpinAd chooses one
 * of three actions: pin when an ad exists and pinning is allowed, start a countdown of
 * durationOnScroll seconds when a pinned ad has scrolled past its height, or cancel that
 * countdown. The ad's height is re-read after each layout change and feeds these thresholds.
 * loadAd clears all state before each request. Pin changes reach the host only through
 * canPinAction and unPinAction.
 */
package com.dortavik.multicontent.presentation.managers

import android.os.CountDownTimer
import android.util.Log
import android.view.View
import androidx.core.widget.NestedScrollView
import com.google.android.gms.ads.LoadAdError
import com.dortavik.multicontent.domain.StickyBannerData
import com.dortavik.multicontent.extension.toDp
import java.util.HashMap

class StickyBannerManager(
  private val nestedScrollView: NestedScrollView,
  private val stickyBannerData: StickyBannerData,
  private val loadBanner: (
    accountId: String,
    updatablePlacementId: String,
    customTargeting: HashMap<String, String>,
    onLoadError: (LoadAdError) -> Unit,
    onLoadSuccess: (View) -> Unit
  ) -> Unit,
  private val durationOnScroll: Int,
  private val onLoadAd: (stickyBannerView: View?) -> Unit,
  private val onReset: () -> Unit,
  private val unPinAction: () -> Unit,
  private val canPinAction: () -> Unit
) {
  private var adView: View? = null
  private var adHeight: Int = 0
  private var timer: CountDownTimer? = null
  private var canUnpin: Boolean = false
  private var viewYPosition: Int = 0
  private var isPinned: Boolean = false
  /**
   * Set by the first pin and cleared only by resetAdView; once it is set, canPin also needs the
   * scroll limit to hold.
   */
  private var alreadyUnpinned: Boolean = false

  companion object {
    private const val MAX_AD_HEIGHT = 100
    private const val MIN_AD_HEIGHT = 50
    private const val DEFAULT_DURATION = 4
    private const val VERTICAL_MARGIN = 16f
    private const val COUNTDOWN_INTERVAL = 1_000L
    private const val TAG = "StickyBannerManager"
  }

  init {
    setupScrollListener()
  }

  private fun pin() {
    if (!isPinned) {
      isPinned = true
      alreadyUnpinned = true
      canPinAction.invoke()
    }
  }

  private fun unpin() {
    if (isPinned) {
      isPinned = false
      unPinAction.invoke()
    }
  }

  /**
   * Before any pin this is always true; afterwards it holds only near the top, e.g. with adHeight
   * 92 pinning needs scrollY at or below 184.
   */
  private fun canPin(): Boolean = !alreadyUnpinned || viewYPosition <= (adHeight * 2)

  private fun canUnpin(scrollY: Int): Boolean = scrollY > adHeight

  private fun onAdLoadSuccess(): (View) -> Unit = {
    adView = it
    addAdListener()
    adView?.let { view ->
      onLoadAd(view)
      // After a reset, adHeight stays 0 until the layout listener measures the view, but the first
      // pin doesn't depend on it.
      pinOrUnpinAd()
    }
  }

  private fun onAdLoadError(): (LoadAdError) -> Unit = {
    Log.e(TAG, "Failed to load Sticky Banner ad.")
    adView = null
    adHeight = 0
  }

  private fun addAdListener() {
    adView?.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
      retrieveAdMeasuredHeight(view)
    }
  }

  private fun setupScrollListener() {
    nestedScrollView.setOnScrollChangeListener { _: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
      canUnpin = canUnpin(scrollY)
      viewYPosition = scrollY

      pinOrUnpinAd()
    }
  }

  private fun retrieveAdMeasuredHeight(adView: View) {
    val adMeasuredHeight: Int = adView.measuredHeight.toDp()
    if (adMeasuredHeight != adHeight) {
      // Banner heights outside the supported range are treated as no height
      adHeight = if (adMeasuredHeight in MIN_AD_HEIGHT..MAX_AD_HEIGHT) {
        // The stored value ends up as the measured height plus both margins: 60 becomes 60 + 32 =
        // 92, while 120 becomes 0.
        adHeight = adMeasuredHeight
        calculateAdHeightWithMargins().toInt()
      } else 0
    }
  }

  private fun pinOrUnpinAd() {
    when {
      !isPinned && canPin() && adView != null -> {
        pin()
      }
      isPinned && canUnpin && adView != null -> {
        // startTimer ignores repeat calls while a countdown exists, so continued scrolling doesn't
        // restart it.
        startTimer()
      }
      else -> {
        // Scrolling back within adHeight cancels a pending unpin.
        resetTimer()
      }
    }
  }

  private fun startTimer() {
    if (timer == null) {
      // Converts seconds to milliseconds: a durationOnScroll of 4 gives 4000 ms.
      val timeToResetMillis = (durationOnScroll * 1_000).toLong()

      timer = object: CountDownTimer(timeToResetMillis, COUNTDOWN_INTERVAL) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
          unpin()
          // Clearing the reference lets a later scroll start a new countdown.
          resetTimer()
        }
      }.start()
    }
  }

  private fun calculateAdHeightWithMargins(): Float = adHeight.takeIf { it > 0 }
    ?.let { metric ->
      val margins = VERTICAL_MARGIN * 2

      metric.plus( margins)
    } ?: 0f

  private fun resetTimer() {
    timer?.cancel()
    timer = null
  }

  private fun resetAdView() {
    unpin()
    adView = null
    adHeight = 0
    isPinned = false
    alreadyUnpinned = false
    onReset.invoke()
    // Reinstalls the scroll listener, replacing the one set in init.
    setupScrollListener()
  }

  fun loadAd() {
    // Clears the pin state first, so the new banner starts unpinned and may pin once regardless of
    // scroll position.
    resetAdView()
    loadBanner.invoke(
      stickyBannerData.adAccountId,
      stickyBannerData.adUnit,
      stickyBannerData.customTargeting,
      onAdLoadError(),
      onAdLoadSuccess()
    )
  }

  fun reloadAd() {
    resetTimer()
    loadAd()
  }

  fun destroy() {
    // With adView null, pinOrUnpinAd can neither pin nor start a countdown.
    adView = null
    resetTimer()
  }
}

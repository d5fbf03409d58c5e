/*
 * Binds ad rows and starts ad loading. bind shows the loaded ad view when the status is AdSuccess;
 * for any other status it hides the row and shrinks it to zero size. It then calls onAdBound,
 * which starts a load only for an AdCreated item. Load results never touch the holder directly:
 * they are reported through onAdUpdatedListener as a copy of the item with a new status, and a
 * later bind of that copy shows or hides the row.
 */
package com.dortavik.multicontent.presentation.binders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.draftadapter.GenericBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.google.android.gms.ads.LoadAdError
import com.dortavik.multicontent.R
import com.dortavik.multicontent.domain.MultiContentAd

/**
 * The binder calls loadBanner and supplies both callbacks itself. The error callback receives a
 * LoadAdError, and the loaded callback receives the banner view.
 */
class MultiContentAdBinder(
    private val loadBanner: (
        adAccountId: String,
        adUnitId: String,
        customTargeting: HashMap<String, String>,
        onError: (LoadAdError) -> Unit,
        onLoaded: (View) -> Unit
    ) -> Unit,
    private val onAdUpdatedListener: (MultiContentAd) -> Unit,
    private val adsLifecycleOwner: LifecycleOwner
) : GenericBinder {

    override fun bind(item: GenericItem, holder: GenericHolder) {
        val multiContentAd = item as MultiContentAd
        val adViewHolder = holder as MultiContentAdViewHolder

        if (multiContentAd.adStatus is MultiContentAd.AdStatus.AdSuccess) {
            holder.rootView.visibility = View.VISIBLE
            // The params are reset to full width because an earlier bind of this holder may have
            // set them to zero.
            holder.rootView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // A view can have only one parent, and addView throws if the ad view is still attached
            // elsewhere. Note that the detach empties that whole former parent, not just the ad
            // view.
            adViewHolder.container.removeAllViews()
            (multiContentAd.adStatus as MultiContentAd.AdStatus.AdSuccess).adView.parent?.also {
                (it as ViewGroup).removeAllViews()
            }
            adViewHolder.container.addView((multiContentAd.adStatus as MultiContentAd.AdStatus.AdSuccess).adView)
        } else {
            holder.rootView.visibility = View.GONE
            // Zero-size params keep a hidden ad row from taking any space.
            holder.rootView.layoutParams = ViewGroup.LayoutParams(0,0)
        }
        // Runs after every bind, whatever the status. The status check is done inside onAdBound.
        onAdBound(multiContentAd, holder.rootView.context)
    }

    override fun createGenericHolder(parent: ViewGroup): GenericHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(
                R.layout.item_multi_content_ad,
                parent,
                false
            )

        return MultiContentAdViewHolder(view)
    }

    private fun onAdBound(ad: MultiContentAd, context: Context) {
        if (ad.adStatus == MultiContentAd.AdStatus.AdCreated) {
            // Inflated with no parent. This wrapper becomes the AdSuccess view, and the loaded
            // banner is placed inside its root FrameLayout.
            val adView = LayoutInflater.from(context).inflate(R.layout.item_multi_content_ad_container,null,false)
			
            loadBanner(
                ad.adAccountId,
                ad.adUnit,
                ad.customTargeting,
                {
                    // With an AdError copy, a later bind hides the row.
                    onAdUpdatedListener(ad.copy(adStatus = MultiContentAd.AdStatus.AdError))
                },
                {
                    // The wrapper already exists, so the success status can be reported before the
                    // banner is added into it.
                    onAdUpdatedListener(ad.copy(adStatus = MultiContentAd.AdStatus.AdSuccess(adView)))
                    adView.findViewById<FrameLayout>(R.id.item_multi_content_ad_container_root)
                        .addView(it)
                }
            )
            // An observer is added on each load. When the owner is destroyed, it reports an
            // AdCreated copy, which resets the item so the next bind loads again.
            adsLifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    onAdUpdatedListener(
                        ad.copy(adStatus = MultiContentAd.AdStatus.AdCreated)
                    )
                }
            })
        }
    }
    /**
     * The ad view for an AdSuccess item is placed in this FrameLayout.
     */
    class MultiContentAdViewHolder(override val rootView : View) : GenericHolder {
        val container = rootView.findViewById(R.id.item_multi_content_ad_container) as FrameLayout
    }
}

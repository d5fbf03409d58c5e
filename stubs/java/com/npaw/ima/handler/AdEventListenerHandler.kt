// Stand-in for com.npaw.ima.handler.AdEventListenerHandler (the vendor's Youbora IMA adapter, not
// served): an ad adapter that reports something becomes the current one.
package com.npaw.ima.handler

import com.npaw.youbora.lib6.adapter.AdAdapter
import com.npaw.youbora.lib6.adapter.BaseAdapter

class AdEventListenerHandler(
    private val adAdapter: AdAdapter<*>,
    private val onChangeAdsAdapter: IOnChangeAdsAdapter,
) : BaseAdapter.AdapterEventListener {
    override fun onAdapterEvent(name: String, params: Map<String, String>) {
        onChangeAdsAdapter.setCurrentAdsAdapter(adAdapter)
    }
}

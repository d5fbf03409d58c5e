// Stand-in for com.npaw.ima.handler.IOnChangeAdsAdapter (the vendor's Youbora IMA adapter, not
// served): told which of several ad adapters is the current one.
package com.npaw.ima.handler

import com.npaw.youbora.lib6.adapter.AdAdapter

interface IOnChangeAdsAdapter {
    fun setCurrentAdsAdapter(adsAdapter: AdAdapter<*>)
}

/*
 * Stores and reads a single ad id string through BaseSharedPreferences.
 */
package com.selvoro.core.shared

import android.content.Context
import com.selvoro.core.common.BaseSharedPreferences

class AdvertisingSharedPreferences(context: Context) : BaseSharedPreferences(context, SHARED_NAME) {

    companion object {
        /**
         * GloboIdSharedPreferences passes this same name to BaseSharedPreferences, so its keys
         * must not reuse PREF_AD_ID.
         */
        private const val SHARED_NAME = "GloboIdSharedPreferences"
        private const val PREF_AD_ID = "PREF_AD_ID"
    }

    fun getAdId(): String? = get(PREF_AD_ID)

    fun setAdId(value: String) {
        set(PREF_AD_ID, value)
    }

}

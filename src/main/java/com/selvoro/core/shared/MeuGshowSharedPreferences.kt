/*
 * Stores a single yes/no value under IS_PREFERENCE_SELECTED in its own preferences store.
 */
package com.selvoro.core.shared

import android.content.Context
import com.selvoro.core.common.BaseSharedPreferences

class MeuGshowSharedPreferences(context: Context) :
    BaseSharedPreferences(context, SHARED_NAME) {

    companion object {
        private const val SHARED_NAME = "MeuGshowSharedPreferences"
        private const val IS_PREFERENCE_SELECTED = "IS_PREFERENCE_SELECTED"
    }

    /**
     * No explicit default is passed, so the value before any save comes from
     * BaseSharedPreferences.getBoolean.
     */
    fun getIsPreferenceSelected(): Boolean = getBoolean(IS_PREFERENCE_SELECTED)

    fun setIsPreferenceSelected(value: Boolean) {
        setBoolean(IS_PREFERENCE_SELECTED, value)
    }

}

/*
 * Stores a single yes/no value under PREF_NOTIFICATION_SWITCH in its own preferences store.
 */
package com.selvoro.core.shared

import android.content.Context
import com.selvoro.core.common.BaseSharedPreferences

class SettingsSharedPrefferences(context: Context) :
    BaseSharedPreferences(context, SHARED_NAME) {

    companion object {
        private const val SHARED_NAME = "SettingsSharedPreferences"
        private const val PREF_NOTIFICATION_SWITCH = "PREF_NOTIFICATION_SWITCH"
    }

    /**
     * Returns false until setIsNotificationActive has stored a value.
     */
    fun getIsNotificationActive(): Boolean = getBoolean(PREF_NOTIFICATION_SWITCH, false)

    fun setIsNotificationActive(value: Boolean) {
        setBoolean(PREF_NOTIFICATION_SWITCH, value)
    }

}

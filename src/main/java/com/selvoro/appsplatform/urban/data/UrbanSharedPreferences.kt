/*
 * Implements the notification setting in the companion object, so callers pass the class name
 * itself as the UrbanPreferences. Both methods use the app's default SharedPreferences under one
 * string-resource key.
 */
package com.selvoro.appsplatform.urban.data

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.selvoro.appsplatform.R
import com.selvoro.appsplatform.urban.UrbanPreferences

class UrbanSharedPreferences {

    companion object : UrbanPreferences {

        private fun getSharedPreferences(context: Context): SharedPreferences {
            return PreferenceManager.getDefaultSharedPreferences(context)
        }

        override fun setUserNotifications(context: Context, isEnabled: Boolean) {
            getSharedPreferences(context).edit().apply {
                putBoolean(context.getString(R.string.urban_notifications_preferences_key), isEnabled)
                // apply() writes to disk in the background, but the new value is visible to
                // getUserNotifications at once.
                apply()
            }
        }

        override fun getUserNotifications(context: Context): Boolean {
            // Defaults to true, so notifications count as enabled until false is stored.
            return getSharedPreferences(context).getBoolean(context.getString(R.string.urban_notifications_preferences_key), true)
        }

    }
}

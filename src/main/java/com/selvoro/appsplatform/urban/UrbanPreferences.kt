/*
 * Contract for saving and reading the user's notification toggle through a Context.
 */
package com.selvoro.appsplatform.urban

import android.content.Context

interface UrbanPreferences {
    fun setUserNotifications(context: Context, isEnabled: Boolean)
    fun getUserNotifications(context: Context): Boolean
}

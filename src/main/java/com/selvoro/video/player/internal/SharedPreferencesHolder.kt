/*
 * Provides private SharedPreferences named after the application package plus a fixed suffix. The
 * name is computed once, but the preferences are looked up again on each access.
 */
package com.selvoro.video.player.internal

import android.content.Context
import android.content.SharedPreferences
import io.meltaria.player.base.BaseObject

internal object SharedPreferencesHolder {
    private val prefsName by lazy {
        BaseObject.applicationContext.packageName + ".com.selvoro.video.player.sharedPreferences"
    }

    val preferences: SharedPreferences
        get() = BaseObject.applicationContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
}

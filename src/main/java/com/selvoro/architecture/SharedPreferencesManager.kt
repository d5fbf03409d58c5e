/*
 * Reads and writes string values in one private preferences file.
 */
package com.selvoro.architecture

import android.content.Context

/**
 * Strings kept in the app's private preferences file [name].
 */
class SharedPreferencesManager(context: Context, name: String) {

    private val sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * Gives defaultValue when key is absent.
     */
    fun getData(key: String, defaultValue: String): String? =
        sharedPreferences.getString(key, defaultValue)

    fun putData(key: String, value: String) {
        // apply queues the disk write and returns at once.
        sharedPreferences.edit().putString(key, value).apply()
    }
}

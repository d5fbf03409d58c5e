/*
 * Keeps banner state in one private preferences file: the cached data text, its cache time, a
 * float version code and a proceed-click date string. Each setter opens an editor, writes one key
 * and calls apply, so the disk write runs in the background while later reads see the new value at
 * once. Getters fall back to defaults until something is saved.
 */
package com.selvoro.nativesdk.data.local

import android.content.Context
import android.content.SharedPreferences

import java.util.Date

object SharedPreferencesManager {

    private const val SHARED_DATA_NAME = "GLOBOCOM_NATIVE_LGPD"
    private const val SHARED_LGPD_CACHE_DATE = "GLOBOCOM_NATIVE_LGPD_CACHE_DATE"
    private const val SHARED_LGPD_DATA = "GLOBOCOM_NATIVE_LGPD_DATA"
    private const val SHARED_VERSION_CODE = "GLOBOCOM_NATIVE_LGPD_VERSION_CODE"
    private const val SHARED_CLICK_DATE = "GLOBOCOM_NATIVE_PROCEED_CLICK_DATE"

    /**
     * The file name is the app's package name plus a fixed suffix, so each host app gets its own
     * file.
     */
    internal fun getSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + SHARED_DATA_NAME, Context.MODE_PRIVATE)

    fun saveProceedClickDate(context: Context, data: String) {
        with(getSharedPreferences(context).edit()) {
            putString(SHARED_CLICK_DATE, data)
            apply()
        }
    }

    fun getProceedClickDate(context: Context): String? =
        getSharedPreferences(context).getString(SHARED_CLICK_DATE, null)

    fun saveVersionCode(context: Context, data: Float) {
        with(getSharedPreferences(context).edit()) {
            putFloat(SHARED_VERSION_CODE, data)
            apply()
        }
    }

    fun saveDate(context: Context, date: Long) {
        with(getSharedPreferences(context).edit()) {
            putLong(SHARED_LGPD_CACHE_DATE, date)
            apply()
        }
    }

    /**
     * If no cache time was saved, this returns the time of the call, so it never yields null.
     */
    fun getDate(context: Context): Long? =
        getSharedPreferences(context).getLong(SHARED_LGPD_CACHE_DATE, Date().time)

    fun saveData(context: Context, data: String) {
        with(getSharedPreferences(context).edit()) {
            putString(SHARED_LGPD_DATA, data)
            apply()
        }
    }

    fun getData(context: Context): String? =
        getSharedPreferences(context).getString(SHARED_LGPD_DATA, null)

    /**
     * Returns 2.0 when no version code was saved.
     */
    fun getVersionCode(context: Context): Float =
        getSharedPreferences(context).getFloat(SHARED_VERSION_CODE, 2.0f)

}

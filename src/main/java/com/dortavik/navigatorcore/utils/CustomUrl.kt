/*
 * Declares app version and unique ID lookups; getUniqueID may throw NameNotFoundException.
 */
package com.dortavik.navigatorcore.utils

import android.content.Context
import android.content.pm.PackageManager

interface CustomUrl {

    fun getAppVersion(context: Context?) : String

    @Throws(PackageManager.NameNotFoundException::class)
    fun getUniqueID(context: Context?): String
}

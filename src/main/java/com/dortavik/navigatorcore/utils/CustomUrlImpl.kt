package com.dortavik.navigatorcore.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings

/**
 * App version and device id for the custom URLs, read from the package manager and the secure
 * settings; without a context both are empty.
 */
class CustomUrlImpl : CustomUrl {

    override fun getAppVersion(context: Context?): String {
        if (context == null) return ""
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
    }

    @SuppressLint("HardwareIds")
    @Throws(PackageManager.NameNotFoundException::class)
    override fun getUniqueID(context: Context?): String {
        if (context == null) return ""
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
    }
}

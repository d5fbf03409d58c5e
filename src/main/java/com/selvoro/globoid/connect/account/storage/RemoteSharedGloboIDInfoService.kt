/*
 * Binder-side implementation of the IRemoteSharedGloboIdConnectInfoService AIDL interface, which
 * backs get and set with a private SharedPreferences file named "globoid-stored-info". getPid
 * reports the id of the hosting process.
 */
package com.selvoro.globoid.connect.account.storage

import android.content.Context
import android.content.SharedPreferences
import com.selvoro.globoid.connect.IRemoteSharedGloboIdConnectInfoService

internal class RemoteSharedGloboIDInfoService(context: Context) : IRemoteSharedGloboIdConnectInfoService.Stub() {

    private companion object {
        const val STORED_INFO_KEY = "globoid-stored-info"
    }

    private val prefs: SharedPreferences = context.getSharedPreferences(
        STORED_INFO_KEY, Context.MODE_PRIVATE
    )

    override fun get(key: String?): String? {
        return prefs.getString(key, null)
    }

    override fun set(key: String?, value: String?) {
        // A null or empty value clears every key in the file, not only the given key.
        if (value.isNullOrEmpty()) {
            prefs.edit().clear().apply()
        } else {
            prefs.edit().putString(key, value).apply()
        }
    }

    override fun getPid(): Int {
        return android.os.Process.myPid()
    }
}

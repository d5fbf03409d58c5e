/*
 * Holds the signed-in user's profile and related ids in preferences, plus yes/no poll provision
 * flags kept per user. Login state depends only on whether userData reads back non-null, so
 * getIsLogged, isLogged and getIsLoggedString all follow it. Every getter reads storage again, and
 * no values are cached in this class.
 */
package com.selvoro.core.shared

import android.content.Context
import com.selvoro.core.common.BaseSharedPreferences
import com.selvoro.core.model.GloboIdUser
import com.google.gson.reflect.TypeToken

class GloboIdSharedPreferences(context: Context) : BaseSharedPreferences(context, SHARED_NAME) {

    companion object {
        private const val SHARED_NAME = "GloboIdSharedPreferences"
        private const val PREF_USER_DATA = "PREF_USER_DATA"
        private const val PREF_USER_ID_HASH = "PREF_USER_ID_HASH"
        private const val PREF_HSID = "PREF_HSID"
        private const val PREF_ANONYMOUS_HORIZON_ID = "PREF_ANONYMOUS_HORIZON_ID"
        private const val SHARED_PREF_KEY_SINGLE_POLL_PROVISION = "SHARED_PREF_KEY_SINGLE_POLL_PROVISION"
        private const val SHARED_PREF_KEY_MULTIPLE_POLL_PROVISION = "SHARED_PREF_KEY_MULTIPLE_POLL_PROVISION"
    }

    /**
     * The Gson TypeToken supplies the full GloboIdUser type, so the stored value can be turned
     * back into that object.
     */
    var userData: GloboIdUser?
        get() = get(PREF_USER_DATA, typeToken = object : TypeToken<GloboIdUser>() {}.type)
        set(value) {
            set(PREF_USER_DATA, value)
        }

    /**
     * Null when no user is stored.
     */
    fun getUserId() = userData?.globoID

    /**
     * Returns "cadun" when userData is present and "anonymous" otherwise.
     */
    fun getIsLoggedString() = if (userData != null) "cadun" else "anonymous"

    var userIdHash: String?
        get() = get(PREF_USER_ID_HASH)
        set(value) {
            set(PREF_USER_ID_HASH, value)
        }

    var hsid: String?
        get() = get(PREF_HSID)
        set(value) {
            set(PREF_HSID, value)
        }

    var anonymousHorizonId: String?
        get() = get(PREF_ANONYMOUS_HORIZON_ID)
        set(value) {
            set(PREF_ANONYMOUS_HORIZON_ID, value)
        }

    fun getIsLogged() = userData != null

    /**
     * Property form of getIsLogged; each read loads userData again.
     */
    val isLogged: Boolean
        get() = getIsLogged()

    /**
     * The key is the prefix followed by userId; a null userId gives a key ending in "null", which
     * only getSinglePollProvision("null") reads back.
     */
    fun saveSinglePollProvision(userId: String?) {
        setBoolean("${SHARED_PREF_KEY_SINGLE_POLL_PROVISION}${userId}", true)
    }

    /**
     * Returns false until saveSinglePollProvision has run for the same userId.
     */
    fun getSinglePollProvision(userId: String) = getBoolean("${SHARED_PREF_KEY_SINGLE_POLL_PROVISION}${userId}", false)

    fun saveMultiplePollProvision(userId: String?) {
        setBoolean("${SHARED_PREF_KEY_MULTIPLE_POLL_PROVISION}${userId}", true)
    }

    /**
     * Returns false until saveMultiplePollProvision has run for the same userId.
     */
    fun getMultiplePollProvision(userId: String) = getBoolean("${SHARED_PREF_KEY_MULTIPLE_POLL_PROVISION}${userId}", false)
}

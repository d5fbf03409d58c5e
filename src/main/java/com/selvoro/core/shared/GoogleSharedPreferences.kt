/*
 * Keeps a session id and an application id as nullable strings in their own preferences store,
 * each with one getter and one setter.
 */
package com.selvoro.core.shared

import android.content.Context
import com.selvoro.core.common.BaseSharedPreferences

class GoogleSharedPreferences(context: Context) :
    BaseSharedPreferences(context, SHARED_NAME) {

    companion object {
        private const val SHARED_NAME = "GoogleSharedPreferences"
        private const val PREF_SESSION_ID = "sessionId"
        private const val PREF_APPLICATION_ID = "applicationId"
    }

    fun getSessionId(): String? = get(PREF_SESSION_ID)

    fun setSessionId(id: String?) {
        set(PREF_SESSION_ID, id)
    }

    fun getApplicationId(): String? = get(PREF_APPLICATION_ID)

    /**
     * The glbId value is stored under the "applicationId" key and read back by getApplicationId.
     */
    fun setApplicationId(glbId: String?) {
        set(PREF_APPLICATION_ID, glbId)
    }

}

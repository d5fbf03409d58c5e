package com.selvoro.core.manager

import android.content.Context
import android.content.res.Configuration
import com.selvoro.core.model.GloboIdUser
import com.selvoro.core.shared.AdvertisingSharedPreferences
import com.selvoro.core.shared.GloboIdSharedPreferences
import com.selvoro.core.shared.GoogleSharedPreferences
import com.selvoro.core.shared.MeuGshowSharedPreferences
import com.selvoro.core.shared.SettingsSharedPrefferences
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Every property reads its preference store on each access and nothing is cached, so values always
 * reflect the latest stored state.
 */
class UserInfoManager(private val context: Context) : KoinComponent {

    /**
     * Koin resolves these lazily, on first use rather than at construction.
     */
    private val googleSharedPreferences: GoogleSharedPreferences by inject()
    private val globoIdSharedPreferences: GloboIdSharedPreferences by inject()
    private val advertisingSharedPreferences: AdvertisingSharedPreferences by inject()
    private val meuGshowSharedPreferences: MeuGshowSharedPreferences by inject()
    private val settingsSharedPrefferences: SettingsSharedPrefferences by inject()

    val applicationId: String get() = googleSharedPreferences.applicationId
    val sessionId: String get() = googleSharedPreferences.sessionId
    val isLoggedString: String get() = globoIdSharedPreferences.getIsLoggedString()
    val userId: String get() = globoIdSharedPreferences.userId
    val userIdHash: String get() = globoIdSharedPreferences.userIdHash
    val hsid: String get() = globoIdSharedPreferences.hsid
    val adid: String get() = advertisingSharedPreferences.adId
    val isDarkMode: Boolean get() = setupDarkMode()
    val isLogged: Boolean get() = globoIdSharedPreferences.getIsLogged()
    val isRecPreferenceSelected: Boolean get() = meuGshowSharedPreferences.getIsPreferenceSelected()
    val userData: GloboIdUser get() = globoIdSharedPreferences.userData
    /**
     * Chooses the user-id type label from the login state at the moment of reading.
     */
    val userIdTypGloboAb: String get() = if (isLogged) "globoId" else "glb_uid"
    val isNotificationSwitchActive: Boolean get() = settingsSharedPrefferences.getIsNotificationActive()
    val anonymousHorizonId: String get() = globoIdSharedPreferences.anonymousHorizonId

    /**
     * Masking keeps only the night bits of uiMode. Infix "and" binds tighter than "==", so no
     * parentheses are needed. The current configuration is read on every call.
     */
    private fun setupDarkMode(): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}

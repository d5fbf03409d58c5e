/*
 * Collects the current user's identity, session, advertising and preference values behind one
 * read-only class, reading each from a Koin-injected preference store, and takes the night-mode
 * flag from the Context configuration. Nothing is cached: every property and getter reads its
 * store again on each call, so results follow the latest stored state. Application, session, hash
 * and hsid values come back as empty strings when the store holds null, while user ID, advertising
 * ID, user data and anonymous ID stay nullable.
 */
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

class UserInfoManager(private val context: Context) : KoinComponent {

    /**
     * Each store is resolved lazily by Koin on first access, so Koin must be started with modules
     * that provide these types before any member here is read.
     */
    private val googleSharedPreferences: GoogleSharedPreferences by inject()
    private val globoIdSharedPreferences: GloboIdSharedPreferences by inject()
    private val advertisingSharedPreferences: AdvertisingSharedPreferences by inject()
    private val meuGshowSharedPreferences: MeuGshowSharedPreferences by inject()
    private val settingsSharedPrefferences: SettingsSharedPrefferences by inject()

    val applicationId: String get() = googleSharedPreferences.getApplicationId().orEmpty()
    val sessionId: String get() = googleSharedPreferences.getSessionId().orEmpty()

    /**
     * Callers read these four both as properties and through their getters; the properties keep
     * other JVM names so that both forms exist.
     */
    @get:JvmName("userIdValue")
    val userId: String? get() = globoIdSharedPreferences.getUserId()
    @get:JvmName("adidValue")
    val adid: String? get() = advertisingSharedPreferences.getAdId()
    @get:JvmName("userDataValue")
    val userData: GloboIdUser? get() = globoIdSharedPreferences.userData
    @get:JvmName("anonymousHorizonIdValue")
    val anonymousHorizonId: String? get() = globoIdSharedPreferences.anonymousHorizonId

    fun getUserId(): String? = userId
    fun getAdid(): String? = adid
    fun getUserData(): GloboIdUser? = userData
    fun getAnonymousHorizonId(): String? = anonymousHorizonId

    fun isLoggedString(): String = globoIdSharedPreferences.getIsLoggedString()
    fun getUserIdHash(): String = globoIdSharedPreferences.userIdHash.orEmpty()
    fun getHsid(): String = globoIdSharedPreferences.hsid.orEmpty()
    fun isDarkMode(): Boolean = setupDarkMode()
    fun isLogged(): Boolean = globoIdSharedPreferences.isLogged
    fun isRecPreferenceSelected(): Boolean = meuGshowSharedPreferences.getIsPreferenceSelected()

    /**
     * The label follows isLogged at call time, so it changes between "globoId" and "glb_uid"
     * whenever the stored login state does.
     */
    fun getUserIdTypGloboAb(): String = if (isLogged()) "globoId" else "glb_uid"
    fun isNotificationSwitchActive(): Boolean = settingsSharedPrefferences.getIsNotificationActive()

    /**
     * The infix and binds tighter than ==, so uiMode is masked to its night bits first; only
     * UI_MODE_NIGHT_YES gives true, while UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED both give
     * false.
     */
    private fun setupDarkMode(): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}

/*
 * Hosts the settings screen by building a SettingsFragment and reacting to what it and the view
 * model emit. onCreate first reads strings and resource lookups into fields, then packs them into
 * a Bundle that goes to the fragment along with an optional custom view or drawable and
 * login/logout lambdas. The fragment is placed in settings_container. The activity observes click
 * URIs from the view model to navigate, and the fragment's notification switch to update push
 * settings and preferences. Login state is pushed to the view model through loggedStateHandler
 * from onResume and from the login/logout callbacks.
 */
package com.selvoro.appsplatform

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.selvoro.appsplatform.urban.UrbanPreferences
import com.selvoro.appsplatform.urban.data.UrbanSharedPreferences
import com.selvoro.architecture.internal.Tracker
import com.selvoro.globoid.GloboIdHelper
import com.selvoro.globoid.model.GloboIdUser
import com.selvoro.settings.domain.model.SettingsGloboUser
import com.selvoro.settings.presentation.SettingsFragment
import com.selvoro.settings.presentation.SettingsViewModel
import com.dortavik.analytics.core.lifecycletracking.ScreenTimeTracker
import com.dortavik.analytics.core.lifecycletracking.ScreenViewTracker
import com.urbanairship.UAirship

import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsActivity : BaseActivity() {

    companion object {
        /**
         * Both 0 values match what getIdentifier returns when no resource of that name exists, so
         * they mean "not provided".
         */
        const val WITHOUT_CUSTOM_ICON = 0
        const val WITHOUT_CUSTOM_VIEW = 0
        const val CUSTOM_LAYOUT_NAME = "SET_YOUR_CUSTOM_LAYOUT_NAME_HERE"
    }

    /**
     * Mirrors the last state passed to loggedStateHandler; each GloboIdHelper callback sets it
     * just before that call.
     */
    private var isLogged = false
    private lateinit var fragment: SettingsFragment
    val viewModel: SettingsViewModel by viewModel()

    private var customCellUri = ""
    private var customCellWithSelectedItemPresentationText: String? = null
    private var customCellWithoutSelectedItemPresentationText: String? = null
    private var customCellSelectedItemText: String? = null
    /**
     * Appended to packageName to form a full resource name, e.g. "com.example" gives
     * "com.example:drawable/ic_settings_custom_cell".
     */
    private var customCellIconPath = ":drawable/ic_settings_custom_cell"
    /**
     * Resolves only if a layout with this exact name exists in the app; otherwise getCustomView
     * yields 0 and no custom view is used.
     */
    private var customCellViewPath = ":layout/" + CUSTOM_LAYOUT_NAME
    /**
     * Set in onCreate by appStoreUriSetup; settingsBundleSetup reads it, so calling that earlier
     * would throw for an uninitialized lateinit.
     */
    private lateinit var appStoreUri: String

    private var preferences: UrbanPreferences = UrbanSharedPreferences

    // region Activity Cycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        // These setups must run before createFragment, because settingsBundleSetup copies the
        // fields into the fragment's arguments at that moment.
        appStoreUriSetup()
        customCellUriSetup()
        customCellWithSelectedItemPresentationTextSetup()
        customCellWithoutSelectedItemPresentationTextSetup()
        customCellSelectedItemTextSetup()
        // Must precede observeNotificationSwitch, which reads the lateinit fragment.
        fragment = createFragment()
        viewSetup(fragment)
        observeNavigateUri()
        observeNotificationSwitch()
        resetToolbar()
        showToolbarTitle(getString(R.string.settings_title))
        showToolbarLeftButton()
        trackCommons()
    }

    override fun onResume() {
        super.onResume()

        // Resets to logged out first, so the asynchronous branch shows that state until its
        // callback fires.
        viewModel.loggedStateHandler(false, null)

        // On this path isLogged becomes true even when getCompatibilityUser gives null; the view
        // model then gets true with a null user.
        if (GloboIdHelper.hasCompatibility) {
            isLogged = true
            val user = GloboIdHelper.getCompatibilityUser()?.toSettingsGloboUser()
            viewModel.loggedStateHandler(isLogged, user)
        } else {
            GloboIdHelper.isUserLogged(this, object : GloboIdHelper.GloboIdHelperIsLoggedCallback {
                override fun onSuccess() {
                    isLogged = true
                    val user = GloboIdHelper.getGloboIdUser(this@SettingsActivity)?.toSettingsGloboUser()
                    viewModel.loggedStateHandler(isLogged, user)
                }

                override fun onError() {
                    isLogged = false
                    viewModel.loggedStateHandler(isLogged, null)
                }
            })
        }
    }

    // endregion

    // region Setup

    private fun trackCommons() {
        lifecycle.addObserver(ScreenTimeTracker(Tracker.Settings("Settings")))
        lifecycle.addObserver(ScreenViewTracker(Tracker.Settings("Settings")))
    }

    private fun createFragment(): SettingsFragment {
        val bundle = settingsBundleSetup()
        val customIcon = getCustomIcon()
        val customView = getCustomView()
        var customCellView: View? = null
        var customCellDrawable: Drawable? = null

        // A custom view takes precedence over a custom icon
        if (customView != WITHOUT_CUSTOM_VIEW) {
            // Inflated without a parent; the fragment decides where it is attached.
            customCellView = View.inflate(this, customView, null)
        } else if (customIcon != WITHOUT_CUSTOM_ICON) {
            customCellDrawable = resources.getDrawable(customIcon)
        }

        // The lambdas let the fragment trigger login and logout without depending on
        // GloboIdHelper.
        return SettingsFragment.newInstance(
                bundle,
                customCellView,
                customCellDrawable,
                { globoIdLogin() },
                { globoIdLogout() }
        )
    }

    private fun viewSetup(fragment: Fragment) {
        // replace rather than add, so a recreated activity does not stack a second fragment in the
        // container.
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.settings_container, fragment)
            commit()
        }
    }

    private fun settingsBundleSetup(): Bundle {
        val notificationStatus = getNotificationStatus()
        val bundle = Bundle()
        bundle.apply {
            putString("PRODUCT_COLOR", getTenantColor())
            putString("APP_STORE_URI", appStoreUri)
            putString("CUSTOM_CELL_URI", customCellUri)
            putString("CUSTOM_CELL_WITH_SELECTED_ITEM_PRESENTATION_TEXT", customCellWithSelectedItemPresentationText)
            putString("CUSTOM_CELL_WITHOUT_SELECTED_ITEM_PRESENTATION_TEXT", customCellWithoutSelectedItemPresentationText)
            putString("CUSTOM_CELL_SELECTED_ITEM_TEXT", customCellSelectedItemText)
            // A snapshot taken at fragment creation; later toggles arrive through
            // notificationIsEnabled instead.
            putBoolean("NOTIFICATION_SWITCH_STATUS", notificationStatus)
        }

        return bundle
    }

    private fun customCellWithSelectedItemPresentationTextSetup() {
        customCellWithSelectedItemPresentationText = getString(R.string.custom_cell_with_selected_item_presentation_text)
    }

    private fun customCellWithoutSelectedItemPresentationTextSetup() {
        customCellWithoutSelectedItemPresentationText = getString(R.string.custom_cell_without_selected_item_presentation_text)
    }

    private fun customCellSelectedItemTextSetup() {
        // Empty rather than null, so the fragment receives a string for this key while the other
        // two texts come from resources.
        customCellSelectedItemText = ""
    }

    private fun appStoreUriSetup() {
        appStoreUri = getString(R.string.play_store_url)
    }

    private fun customCellUriSetup() {
        customCellUri = getString(R.string.settings_custom_cell_uri)
    }

    private fun observeNavigateUri() {
        // Both streams emit a URI string that goes to the same navigateTo handler.
        viewModel.customCellClick().observe(this, Observer { navigateTo(it) })
        viewModel.appStoreClick().observe(this, Observer { navigateTo(it) })
    }

    private fun observeNotificationSwitch() {
        fragment.notificationIsEnabled().observe(this, Observer { isEnabled ->
            if (isEnabled != null) {
                // Null emissions are skipped. The push manager and stored preference are updated
                // together, so getNotificationStatus reports the new value on the next fragment
                // creation.
                UAirship.shared().pushManager.setUserNotificationsEnabled(isEnabled)
                preferences.setUserNotifications(this, isEnabled)
            }
        })
    }

    // endregion

    // region Settings related methods

    private fun getNotificationStatus() = preferences.getUserNotifications(this)

    // Resource lookups by name; 0 when the app provides no such resource
    private fun getCustomIcon() = resources.getIdentifier(packageName + customCellIconPath, null, null)

    private fun getCustomView() = resources.getIdentifier(packageName + customCellViewPath, null, null)

    // endregion

    // region Login and Logout

    private fun globoIdLogin() {
        GloboIdHelper.login(this, object : GloboIdHelper.GloboIdHelperLoginCallback {
            override fun onSuccess(user: GloboIdUser?) {
                isLogged = true
                viewModel.loggedStateHandler(isLogged, user?.toSettingsGloboUser())
            }

            // A cancelled login leaves isLogged and the view model unchanged.
            override fun onCancel() = Unit

            override fun onError() {
                val message = getString(R.string.globoid_login_error_message)
                Toast.makeText(this@SettingsActivity, message, Toast.LENGTH_LONG).show()
            }
        })
    }

    private fun globoIdLogout() {
        GloboIdHelper.logout(this, object : GloboIdHelper.GloboIdHelperLogoutCallback {
            override fun onSuccess() {
                isLogged = false
                viewModel.loggedStateHandler(isLogged, null)
            }

            override fun onError() {
                // The toast is posted to the main thread, since this callback may arrive off it.
                runOnUiThread {
                    val message = getString(R.string.globoid_logout_error_message)
                    Toast.makeText(this@SettingsActivity, message, Toast.LENGTH_LONG).show()
                }
            }
        })
    }

    // endregion

    private fun GloboIdUser.toSettingsGloboUser(): SettingsGloboUser {
        // Fields are passed by position, so the order must match the SettingsGloboUser
        // constructor.
        return SettingsGloboUser(name, photoURL, email, gender, globoID, glbId)
    }

}

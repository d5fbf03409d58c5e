/*
 * Shows a settings screen whose rows and header depend on whether a user is signed in, and tints
 * its controls with a product color passed in the arguments. The color string is read in onCreate,
 * parsed into parsedProductColor in onCreateView, and then used by the signed-out header text, the
 * notification switch track and both confirmation dialogs' buttons. onViewCreated restores the
 * switch state and picks the signed-in or signed-out layout, and onResume starts screen tracking
 * and attaches every click and change listener. Login, logout and account deletion pass
 * showLoggedOptions or showNotLoggedOptions as callbacks, so the header and rows are redrawn when
 * they finish.
 */
package com.selvoro.appsplatform

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.selvoro.appsplatform.urban.data.UrbanSharedPreferences
import com.selvoro.appsplatform.widget.SettingsAlertDialog
import com.selvoro.architecture.internal.Tracker
import com.selvoro.baseviews.BaseFragment
import com.selvoro.baseviews.extensions.bind
import com.selvoro.baseviews.extensions.gone
import com.selvoro.baseviews.extensions.renderPng
import com.selvoro.baseviews.extensions.visible
import com.selvoro.baseviews.utils.SnackbarUtils
import com.selvoro.core.auth.AuthManager
import com.selvoro.core.manager.UserInfoManager
import com.selvoro.core.shared.GloboIdSharedPreferences
import com.selvoro.core.shared.SettingsSharedPrefferences
import com.selvoro.core.tracking.GoogleTracking
import com.google.android.material.snackbar.Snackbar
import de.hdodenhof.circleimageview.CircleImageView
import org.koin.android.ext.android.getKoin
import kotlin.LazyThreadSafetyMode

class SettingsFragment : BaseFragment() {

    companion object {
        /**
         * Passed to Tracker.Settings when the screen-time tracker is built below.
         */
        private const val TAG = "tag"
        const val PRODUCT_COLOR_KEY = "PRODUCT_COLOR"
        const val IS_ENABLED = true
        const val IS_NOT_ENABLED = false

        /**
         * The default is an empty Bundle, so arguments are non-null unless a caller passes null
         * explicitly; with an empty bundle, onCreate falls back to the default color string.
         */
        fun newInstance(extras: Bundle? = Bundle()): SettingsFragment {
            return SettingsFragment().apply {
                arguments = extras
            }
        }
    }

    /**
     * Holds a color string in a form Color.parseColor accepts, such as "#FFFF0000" for opaque red;
     * it is set in onCreate and read by parseColors.
     */
    private lateinit var productColor: String
    /**
     * Stays 0 (fully transparent) until parseColors runs in onCreateView; every tint that uses the
     * product color reads this value.
     */
    private var parsedProductColor: Int = 0
    /**
     * A new snackbar replaces this one each time the notification switch changes.
     */
    private lateinit var snackBar: Snackbar

    private val profileLayout by bind<ConstraintLayout>(R.id.settings_layout_profile)
    private val userPictureImg by bind<CircleImageView>(R.id.settings_img_user_picture)
    private val userNameTxt by bind<TextView>(R.id.settings_txt_user_name)
    private val userEmailTxt by bind<TextView>(R.id.settings_txt_user_email)
    private val notificationLayout by bind<ConstraintLayout>(R.id.settings_layout_notifications)
    private val notificationSwitch by bind<Switch>(R.id.settings_switch_notifications)
    private val rateAppLayout by bind<ConstraintLayout>(R.id.settings_layout_rate_app)
    private val logoutLayout by bind<ConstraintLayout>(R.id.settings_Layout_logout)
    private val myAccountLayout by bind<ConstraintLayout>(R.id.settings_layout_minha_conta)
    private val deleteAccountLayout by bind<ConstraintLayout>(R.id.settings_Layout_delete_account)
    private val privacyPolicieslayout by bind<ConstraintLayout>(R.id.settings_layout_privacy_policies)
    private val termslayout by bind<ConstraintLayout>(R.id.settings_layout_terms_of_use)
    private val nestedScrollCtn by bind<NestedScrollView>(R.id.settings_root_ctn)

    private val globoIdSharedPreferences: GloboIdSharedPreferences by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get()
    }
    private val settingsSharedPrefferences: SettingsSharedPrefferences by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get()
    }
    private var preferences: UrbanSharedPreferences.Companion = UrbanSharedPreferences
    private val screenTimeTracker by lazy(LazyThreadSafetyMode.NONE) {
        com.dortavik.analytics.core.lifecycletracking.ScreenTimeTracker(Tracker.Settings(Companion.TAG))
    }
    private val userInfo: UserInfoManager by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.also {
            // The fallback formats R.color.default_color as eight hex digits in #AARRGGBB order,
            // e.g. 0xFF336699 becomes "#FF336699", which parses back to the same int.
            productColor = it.getString(PRODUCT_COLOR_KEY, activity?.let { String.format("#%08X", ContextCompat.getColor(it, R.color.default_color)) } ?: "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setLayout(R.layout.fragment_settings)
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Runs after onCreate has set productColor and before onViewCreated, whose header and
        // switch code read parsedProductColor.
        parseColors()

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        dismissLoading()

        // The layout is chosen once here from the current login state; the auth callbacks switch
        // it later.
        if (userInfo.isLogged()) {
            showLoggedOptions()
        } else {
            showNotLoggedOptions()
        }
    }

    override fun onResume() {
        super.onResume()
        trackAnalytics()
        clickListenersSetup()
    }

    private fun trackAnalytics() {
        // The tracker observes this fragment's lifecycle to measure time spent on the settings
        // screen.
        lifecycle.addObserver(screenTimeTracker)

        // This local delegate is resolved from Koin on first use, which is the apply block
        // directly below.
        val googleTracking: GoogleTracking by lazy(LazyThreadSafetyMode.NONE) {
            getKoin().get<GoogleTracking>()
        }

        googleTracking.apply {
            onScreenView("settings", "configuracoes")
            onTrackView("settings")
        }
    }

    private fun enabledNotificationSwitch() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // SRC_IN keeps the track's alpha, so only the visible track shape takes the product color.
            notificationSwitch.trackDrawable.colorFilter = BlendModeColorFilter(parsedProductColor, BlendMode.SRC_IN)
        } else {
            notificationSwitch.trackDrawable.setColorFilter(parsedProductColor, PorterDuff.Mode.SRC_IN)
        }
    }

    private fun disabledNotificationSwitch() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // When notifications are off, the track is tinted dark gray in place of the product
            // color.
            notificationSwitch.trackDrawable.colorFilter = BlendModeColorFilter(Color.DKGRAY, BlendMode.SRC_IN)
        } else {
            notificationSwitch.trackDrawable.setColorFilter(Color.DKGRAY, PorterDuff.Mode.SRC_IN)
        }
    }

    private fun removeUserInfo() {
        userPictureImg.setImageResource(R.drawable.ic_account)
        userNameTxt.text = getString(R.string.settings_account_access)
        // When signed out, the name line shows an access prompt in the product color; when signed
        // in, setLoggedUserInfo uses R.color.blackTwo.
        userNameTxt.setTextColor(parsedProductColor)
        userEmailTxt.text = getString(R.string.settings_free_sign_up)
    }

    internal fun showLoggedOptions() {
        // Both branches fill in the name and email; the first one also loads the photo URL into
        // the round image.
        if (userInfo.getUserData()?.photoURL != null) {
            setLoggedUserWithPictureInfo()
        } else {
            setLoggedUserInfo()
        }
        notificationLayout.visible()
        rateAppLayout.visible()
        logoutLayout.visible()
        deleteAccountLayout.visible()
        myAccountLayout.visible()
    }

    internal fun showNotLoggedOptions() {
        removeUserInfo()

        notificationLayout.visible()
        rateAppLayout.visible()

        // gone removes these rows from the layout entirely, so the rows below them move up rather
        // than leaving blank space.
        logoutLayout.gone()
        deleteAccountLayout.gone()
        myAccountLayout.gone()
    }

    /**
     * Does nothing while the fragment has no context; otherwise it renders the photo and then
     * fills in the text fields.
     */
    private fun setLoggedUserWithPictureInfo() {
        context?.let {
            userPictureImg.renderPng(userInfo.getUserData()?.photoURL)
            setLoggedUserInfo()
        }
    }

    private fun setLoggedUserInfo() {
        context?.let {
            // Prefers firstName and falls back to fullName; if both are null, the TextView shows
            // empty text.
            userNameTxt.text = userInfo.getUserData()?.firstName ?: userInfo.getUserData()?.fullName
            userNameTxt.setTextColor(ContextCompat.getColor(it, R.color.blackTwo))
            userEmailTxt.text = userInfo.getUserData()?.email
        }
    }

    /**
     * Returns the view it was given, or null with no work done when the view is null.
     */
    private fun initViews(view: View?) = view?.also {

        // BlendModeColorFilter exists only from API 29 (Q), so older devices use the PorterDuff
        // setColorFilter overload with the matching mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            notificationSwitch.thumbDrawable.colorFilter = BlendModeColorFilter(Color.WHITE, BlendMode.MULTIPLY)
        } else {
            notificationSwitch.thumbDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY)
        }

        // This runs in onViewCreated, before onResume attaches the change listener, so restoring
        // the saved state does not write preferences or show a snackbar.
        if (settingsSharedPrefferences.getIsNotificationActive()) {
            notificationSwitch.apply {
                isChecked = true
            }
        }
    }

    private fun clickListenersSetup() {
        profileLayout.setOnClickListener {
            if (!userInfo.isLogged()) {
                // After a successful login, the callback redraws the header and shows the account
                // rows.
                AuthManager().login(requireContext(), { showLoggedOptions() })
            }
        }

        logoutLayout.setOnClickListener {
            if (userInfo.isLogged()) {
                showConfirmationLogoutDialog()
            }
        }

        deleteAccountLayout.setOnClickListener {
            if (userInfo.isLogged()) {
                showConfirmationDeleteAccountDialog()
            }
        }

        // Saves the new state first, then shows a message and retints the track to match it.
        notificationSwitch.setOnCheckedChangeListener { _, isChecked ->
            settingsSharedPrefferences.setIsNotificationActive(isChecked)
            // The message is chosen from userInfo.isNotificationSwitchActive(), which is read
            // after the new state has been saved.
            setSnackMsg(userInfo.isNotificationSwitchActive())

            if (isChecked) {
                enabledNotificationSwitch()
            } else {
                disabledNotificationSwitch()
            }
        }

        rateAppLayout.setOnClickListener {
            (activity as MainActivity).navigateTo(getString(R.string.play_store_url))
        }

        privacyPolicieslayout.setOnClickListener {
            (activity as MainActivity).navigateTo(getString(R.string.privacy_policy_url))
        }

        termslayout.setOnClickListener {
            (activity as MainActivity).navigateTo(getString(R.string.use_terms_url))
        }

        myAccountLayout.setOnClickListener {
            (activity as MainActivity).navigateTo(getString(R.string.my_account_url))
        }
    }

    private fun showConfirmationLogoutDialog() {
        activity?.let { activity ->
            SettingsAlertDialog(
                    activity,
                    getString(R.string.settings_alert_dialog_logout_message),
                    getString(R.string.settings_alert_dialog_logout_positive_button),
                    {
                        // Once logout finishes, the screen switches to the signed-out layout.
                        AuthManager().logout(requireContext()) { showNotLoggedOptions() }
                    },
                    getString(R.string.settings_alert_dialog_logout_negative_button),
                    {}
            ).apply {
                this.dialog.show()
                // Both dialogs color their buttons with the parsed product color.
                setButtonsColors(parsedProductColor)
            }
        }
    }

    private fun showConfirmationDeleteAccountDialog() {
        activity?.let { activity ->
            SettingsAlertDialog(
                    activity,
                    getString(R.string.settings_alert_dialog_delete_account_message),
                    getString(R.string.settings_alert_dialog_delete_account_positive_button),
                    {
                        excludeAccountAndLogout()
                    },
                    getString(R.string.settings_alert_dialog_logout_negative_button),
                    {}
            ).apply {
                this.dialog.show()
                setButtonsColors(parsedProductColor)
            }
        }
    }

    private fun excludeAccountAndLogout() {
        (activity as MainActivity).navigateTo(getString(R.string.exclude_account_url))
        // The deletion page is opened first and the logout follows; its callback resets the screen
        // to the signed-out layout.
        AuthManager().logout(requireContext()) { showNotLoggedOptions() }
    }

    private fun parseColors() {
        // Color.parseColor accepts #RRGGBB and #AARRGGBB strings and throws
        // IllegalArgumentException for any other format.
        parsedProductColor = Color.parseColor(productColor)
    }

    private fun setSnackMsg(isChecked: Boolean) {
        val snackMsg = if (isChecked) {
            getString(R.string.settings_notification_switch_on_msg)
        } else {
            getString(R.string.settings_notification_switch_off_msg)
        }
        // The snackbar is anchored to the scroll container that holds the whole settings layout.
        snackBar = SnackbarUtils.getSimpleSnackbarInstance(nestedScrollCtn, snackMsg)
        snackBar.show()
    }
}

/*
 * Renders a settings screen whose rows, user details and switch colours are driven by LiveData
 * events from an activity-shared SettingsViewModel. onCreate reads the product colour string from
 * the arguments. onCreateView parses it into an int and subscribes every observer. onViewCreated
 * hands the custom cell inputs to the view model, and onResume restores the notification switch
 * and wires click listeners. Each click is forwarded to the view model, which answers through the
 * observed streams; the fragment then shows or hides rows, tints the switch track, fills in user
 * details, opens the logout dialog or runs the host callbacks.
 */
package com.selvoro.settings.presentation

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.selvoro.baseviews.BaseFragment
import com.selvoro.baseviews.extensions.bind
import com.selvoro.baseviews.extensions.gone
import com.selvoro.baseviews.extensions.renderPng
import com.selvoro.baseviews.extensions.visible
import com.selvoro.baseviews.utils.SnackbarUtils
import com.selvoro.settings.R
import com.selvoro.settings.domain.model.SettingsGloboUser
import com.selvoro.settings.widget.SettingsAlertDialog
import com.google.android.material.snackbar.Snackbar

import de.hdodenhof.circleimageview.CircleImageView

import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

/**
 * Host callbacks: the first runs when the view model emits its globoIdInvoke event, the second
 * when the user confirms in the logout dialog.
 */
typealias GloboIdLogin = () -> Unit
typealias GloboIdLogout = () -> Unit

/**
 * Settings screen for a host app. The host provides an optional custom cell icon or view and the
 * actions run on login and confirmed logout. A fragment the system recreates has none of them, only
 * its arguments (the host gives it anew).
 */
class SettingsFragment(
        private val customCellIconDrawable: Drawable? = null,
        private val customCellView: View? = null,
        private val globoIdLogin: GloboIdLogin = {},
        private val globoIdLogout: GloboIdLogout = {}
) : BaseFragment() {

    companion object {

        //region constants
        const val IS_ENABLED = true
        const val IS_NOT_ENABLED = false

        /**
         * Keys of the extras bundle; each is read by one lazy property below, except
         * PRODUCT_COLOR_KEY, which onCreate reads.
         */
        const val NOTIFICATION_SWITCH_STATUS_KEY = "NOTIFICATION_SWITCH_STATUS"
        const val CUSTOM_CELL_WITHOUT_SELECTED_ITEM_PRESENTATION_TEXT_KEY = "CUSTOM_CELL_WITHOUT_SELECTED_ITEM_PRESENTATION_TEXT"
        const val CUSTOM_CELL_WITH_SELECTED_ITEM_PRESENTATION_TEXT_KEY = "CUSTOM_CELL_WITH_SELECTED_ITEM_PRESENTATION_TEXT"
        const val CUSTOM_CELL_SELECTED_ITEM_TEXT_KEY = "CUSTOM_CELL_SELECTED_ITEM_TEXT"
        const val PRODUCT_COLOR_KEY = "PRODUCT_COLOR"
        const val CUSTOM_CELL_URI_KEY = "CUSTOM_CELL_URI"
        const val APP_STORE_URI_KEY = "APP_STORE_URI"
        //endregion

        fun newInstance(
                extras: Bundle = Bundle(),
                customCellView: View?,
                customCellIcon: Drawable?,
                globoIdLogin: GloboIdLogin,
                globoIdLogout: GloboIdLogout
        ): SettingsFragment =
                SettingsFragment(
                        customCellIcon,
                        customCellView,
                        globoIdLogin,
                        globoIdLogout
                ).apply {
                    // Only the bundle becomes the fragment arguments; the view, icon and callbacks
                    // travel through the constructor.
                    arguments = extras
                }
    }

    //region variables

    private var notificationIsEnabled = MutableLiveData<Boolean>()
    // Exposes the same instance upcast to LiveData, so outside callers can observe it but not post
    // to it.
    fun notificationIsEnabled() = notificationIsEnabled as LiveData<Boolean>
    // Passed to profileClick and logoutClick so the view model can decide what a tap means in the
    // current state.
    private var isLogged: Boolean = false
    private lateinit var globoUser: SettingsGloboUser
    private lateinit var productColor: String
    // ARGB int filled by parseColors and used by every product-coloured tint; it stays 0 until
    // parseColors runs.
    private var parsedProductColor: Int = 0

    // Values read from the fragment arguments, falling back to a default when absent or of another type
    private val notificationSwitchStatus: Boolean by lazy {
        // The safe cast makes a wrong type fall back too: a String "false" under this key yields
        // true, as do absent arguments.
        arguments?.get(NOTIFICATION_SWITCH_STATUS_KEY) as? Boolean ?: true
    }
    private val customCellWithoutSelectedItemPresentationText: String by lazy {
        arguments?.get(CUSTOM_CELL_WITHOUT_SELECTED_ITEM_PRESENTATION_TEXT_KEY) as? String ?: ""
    }
    private val customCellWithSelectedItemPresentationText: String by lazy {
        arguments?.get(CUSTOM_CELL_WITH_SELECTED_ITEM_PRESENTATION_TEXT_KEY) as? String ?: ""
    }
    private val customCellSelectedItemText: String by lazy {
        arguments?.get(CUSTOM_CELL_SELECTED_ITEM_TEXT_KEY) as? String ?: ""
    }
    private val customCellUri: String by lazy {
        arguments?.get(CUSTOM_CELL_URI_KEY) as? String ?: ""
    }
    private val appStoreUri: String by lazy {
        arguments?.get(APP_STORE_URI_KEY) as? String ?: ""
    }
    // Koin's getSharedViewModel returns the activity-scoped instance; the lazy does no locking and
    // is first touched in onCreateView.
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { getSharedViewModel<SettingsViewModel>() }
    private lateinit var snackBar: Snackbar

    //region views
    private val profileLayout by bind<ConstraintLayout>(R.id.settings_layout_profile)
    private val userPictureImg by bind<CircleImageView>(R.id.settings_img_user_picture)
    private val userNameTxt by bind<TextView>(R.id.settings_txt_user_name)
    private val userEmailTxt by bind<TextView>(R.id.settings_txt_user_email)

    private val notificationLayout by bind<ConstraintLayout>(R.id.settings_layout_notifications)
    private val notificationSwitch by bind<Switch>(R.id.settings_switch_notifications)

    private val customLayout by bind<ConstraintLayout>(R.id.settings_layout_container_custom_cell)
    private val customCellIcon by bind<ImageView>(R.id.settings_img_custom_cell_icon)
    private val selectedCustomCellText by bind<TextView>(R.id.settings_txt_selected_custom_cell)
    private val customCellPresentationText by bind<TextView>(R.id.settings_txt_custom_cell_presentation)
    private val customCellNavigationIcon by bind<ImageView>(R.id.settings_img_custom_cell_navigation_icon)

    private val rateAppLayout by bind<ConstraintLayout>(R.id.settings_layout_rate_app)
    private val logoutLayout by bind<ConstraintLayout>(R.id.settings_Layout_logout)

    // Container that receives the host's customCellView in place of the built-in cell.
    private val customCellFrameLayout by bind<FrameLayout>(R.id.settings_view_custom_cell)
    private val nestedScrollCtn by bind<NestedScrollView>(R.id.settings_root_ctn)
    //endregion

    //endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            // "#%08X" turns the resource int into an #AARRGGBB string so it goes through the same
            // parsing as a host value, e.g. 0xFFFF0000 becomes "#FFFF0000".
            val defaultColor =
                    activity?.let { "#%08X".format(ContextCompat.getColor(it, R.color.default_color)) } ?: ""
            // The default applies only when the bundle has no value under this key.
            productColor = getString(PRODUCT_COLOR_KEY, defaultColor)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setLayout(R.layout.fragment_settings)
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Parsing happens before the observers are registered, because their handlers tint with
        // parsedProductColor.
        parseColors()
        observeLoggedState()
        observeCustomCellState()
        observeClicksListener()
        observeLoggedUserInfo()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews triggers customCellHandler, whose answer reaches the custom cell observers
        // registered in onCreateView.
        initViews(view)
        dismissLoading()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the switch is re-synced from the latest posted state and the
        // listeners are set again.
        initNotificationSwitch()
        clickListenersSetup()
    }

    // Common setup shared by both built-in cell states: makes the row visible and applies the
    // product colour and host icon.
    private fun customCellBaseSetup() {
        customLayout.visible()
        selectedCustomCellText.setTextColor(parsedProductColor)
        customCellIcon.setImageDrawable(customCellIconDrawable)
    }

    private fun showCustomCellWithSelectedItem() {
        customCellBaseSetup()
        customCellNavigationIcon.gone()
        selectedCustomCellText.visible()
        customCellPresentationText.text = customCellWithSelectedItemPresentationText
        selectedCustomCellText.text = customCellSelectedItemText
    }

    private fun showCustomCellWithoutSelectedItem() {
        customCellBaseSetup()
        selectedCustomCellText.gone()
        customCellNavigationIcon.visible()
        customCellPresentationText.text = customCellWithoutSelectedItemPresentationText
    }

    private fun hideCustomCell() {
        customLayout.gone()
    }

    // A View can have only one parent, so it is detached from any earlier container first;
    // otherwise addView throws, for example when the view outlives an earlier fragment view.
    private fun showCustomCellView() {
        (customCellView?.parent as? ViewGroup)?.removeView(customCellView)
        customCellFrameLayout.addView(customCellView)
        customCellFrameLayout.visible()
        customLayout.gone()
    }

    private fun enabledNotificationSwitch() {
        // BlendModeColorFilter exists only from API 29; older devices use the deprecated
        // PorterDuff overload with the same SRC_IN effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // SRC_IN paints the product colour only where the track drawable is opaque, keeping its shape.
            notificationSwitch.trackDrawable.colorFilter =
                    BlendModeColorFilter(parsedProductColor, BlendMode.SRC_IN)
        } else {
            @Suppress("DEPRECATION")
            notificationSwitch.trackDrawable.setColorFilter(parsedProductColor, PorterDuff.Mode.SRC_IN)
        }
        // Recording the state lets initNotificationSwitch restore it on the next resume.
        postNotificationIsEnabled(IS_ENABLED)
    }

    // Paints the track dark grey instead of the product colour and records the disabled state.
    private fun disabledNotificationSwitch() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            notificationSwitch.trackDrawable.colorFilter =
                    BlendModeColorFilter(Color.DKGRAY, BlendMode.SRC_IN)
        } else {
            @Suppress("DEPRECATION")
            notificationSwitch.trackDrawable.setColorFilter(Color.DKGRAY, PorterDuff.Mode.SRC_IN)
        }
        postNotificationIsEnabled(IS_NOT_ENABLED)
    }

    // Logged-out placeholder: default icon, access and sign-up prompts, with the name line in the
    // product colour.
    private fun removeUserInfo() {
        userPictureImg.setImageResource(R.drawable.ic_account)
        userNameTxt.text = getString(R.string.settings_account_access)
        userNameTxt.setTextColor(parsedProductColor)
        userEmailTxt.text = getString(R.string.settings_free_sign_up)
    }

    private fun showLoggedOptions() {
        notificationLayout.visible()
        rateAppLayout.visible()
        logoutLayout.visible()
    }

    private fun showNotLoggedOptions() {
        notificationLayout.visible()
        rateAppLayout.visible()
        logoutLayout.gone()
    }

    private fun setUser(user: SettingsGloboUser) {
        globoUser = user
    }

    // globoUser is lateinit, so the settingsGloboUser event must reach setUser before this one;
    // the view model then answers through loggedUserWithPicture or loggedUserWithoutPicture.
    private fun userIsLogged() {
        isLogged = true
        showLoggedOptions()
        viewModel.setLoggedUserInfo(globoUser)
    }

    private fun userIsNotLogged() {
        isLogged = false
        showNotLoggedOptions()
        removeUserInfo()
    }

    private fun setLoggedUserWithPictureInfo() {
        // The context check skips rendering once the fragment is detached.
        context?.run {
            userPictureImg.renderPng(globoUser.photoURL)
            setLoggedUserInfo()
        }
    }

    private fun setLoggedUserInfo() {
        context?.run {
            userNameTxt.text = globoUser.name
            // Overrides the product colour set by removeUserInfo, so the name turns dark once the
            // user is logged.
            userNameTxt.setTextColor(ContextCompat.getColor(this, R.color.blackTwo))
            userEmailTxt.text = globoUser.email
        }
    }

    private fun initViews(view: View?) = view?.also {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // MULTIPLY by white multiplies each channel by 1.0, so the thumb keeps its own
            // colours.
            notificationSwitch.thumbDrawable.colorFilter =
                    BlendModeColorFilter(Color.WHITE, BlendMode.MULTIPLY)
        } else {
            @Suppress("DEPRECATION")
            notificationSwitch.thumbDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY)
        }

        viewModel.run {
            // The view model uses these inputs to pick one of the four custom cell events observed
            // in observeCustomCellState.
            customCellHandler(customCellWithSelectedItemPresentationText,
                    customCellWithoutSelectedItemPresentationText,
                    customCellSelectedItemText,
                    customCellIconDrawable,
                    this@SettingsFragment.customCellView)
        }
    }

    private fun initNotificationSwitch() {
        // Removing the listener before setting isChecked keeps the programmatic change from
        // showing a snackbar; it is attached again afterwards.
        notificationSwitch.setOnCheckedChangeListener(null)
        // A posted state wins over the argument: on the first resume nothing is posted yet, so the
        // argument decides; after a toggle the posted value does.
        notificationSwitch.isChecked = notificationIsEnabled.value ?: notificationSwitchStatus
        // The view model replies with the enabled or disabled event, which tints the track and
        // posts the state.
        viewModel.notificationSwitchHandler(notificationSwitch.isChecked)
        notificationSwitch.setOnCheckedChangeListener { _, isChecked -> setSnackMsg(isChecked) }
    }

    private fun postNotificationIsEnabled(isEnabled: Boolean) {
        notificationIsEnabled.postValue(isEnabled)
    }

    private fun clickListenersSetup() {
        profileLayout.setOnClickListener { viewModel.profileClick(isLogged) }
        // CompoundButton toggles before calling the click listener, so isChecked already holds the
        // new state here.
        notificationSwitch.setOnClickListener {
            viewModel.notificationSwitchHandler(notificationSwitch.isChecked)
        }
        customLayout.setOnClickListener { viewModel.customCellClick(customCellUri) }
        rateAppLayout.setOnClickListener { viewModel.rateAppClick(appStoreUri) }
        logoutLayout.setOnClickListener { viewModel.logoutClick(isLogged) }
    }

    private fun globoIdLoginInvoke() {
        globoIdLogin.invoke()
    }

    private fun showConfirmationLogoutDialog() {
        // Without an activity no dialog is built. The negative button does nothing, so only the
        // positive button runs the host logout.
        activity?.let { activity ->

            SettingsAlertDialog(
                    context = activity,
                    title = getString(R.string.settings_alert_dialog_logout_message),
                    positiveButtonText = getString(R.string.settings_alert_dialog_logout_positive_button),
                    positiveButtonClick = { globoIdLogout.invoke() },
                    negativeButtonText = getString(R.string.settings_alert_dialog_logout_negative_button),
                    negativeButtonClick = {}
            ).run {
                dialog.show()
                setButtonsColors(parsedProductColor)
            }
        }
    }

    private fun parseColors() {
        // Color.parseColor accepts #RRGGBB or #AARRGGBB and throws IllegalArgumentException for
        // anything else, e.g. "#FF6200EE" parses but "FF6200EE" without the hash does not.
        parsedProductColor = Color.parseColor(productColor)
    }

    private fun observeCustomCellState() {
        viewModel.run {
            // Each stream selects one presentation: the host view, the built-in cell with or
            // without a selected item, or no cell.
            customCellView().observe(viewLifecycleOwner, Observer { showCustomCellView() })
            customCellWithSelectedItem().observe(viewLifecycleOwner, Observer { showCustomCellWithSelectedItem() })
            customCellWithoutSelectedItem().observe(viewLifecycleOwner, Observer { showCustomCellWithoutSelectedItem() })
            withoutCustomCell().observe(viewLifecycleOwner, Observer { hideCustomCell() })
        }
    }

    private fun observeClicksListener() {
        viewModel.run {
            // Inside viewModel.run an unqualified call resolves to the view model's method of the
            // same name, so the fragment's own method is named explicitly.
            enabledNotificationSwitch().observe(viewLifecycleOwner, Observer { this@SettingsFragment.enabledNotificationSwitch() })
            disabledNotificationSwitch().observe(viewLifecycleOwner, Observer { this@SettingsFragment.disabledNotificationSwitch() })
            logoutClick().observe(viewLifecycleOwner, Observer { showConfirmationLogoutDialog() })
            globoIdInvoke().observe(viewLifecycleOwner, Observer { globoIdLoginInvoke() })
        }
    }

    private fun observeLoggedUserInfo() {
        viewModel.run {
            loggedUserWithPicture().observe(viewLifecycleOwner, Observer { setLoggedUserWithPictureInfo() })
            loggedUserWithoutPicture().observe(viewLifecycleOwner, Observer { this@SettingsFragment.setLoggedUserInfo() })
        }
    }

    private fun observeLoggedState() {
        viewModel.run {
            // The user observer is registered before the logged-state observers, since
            // userIsLogged reads globoUser.
            settingsGloboUser().observe(viewLifecycleOwner, Observer { setUser(it) })
            isLoggedUser().observe(viewLifecycleOwner, Observer { userIsLogged() })
            isNotLoggedUser().observe(viewLifecycleOwner, Observer { userIsNotLogged() })
        }
    }

    private fun setSnackMsg(checked: Boolean) {
        // Only user toggles reach this method, because initNotificationSwitch attaches the
        // listener after its own isChecked change.
        var snackMsg = if (checked) {
            getString(R.string.settings_notification_switch_on_msg)
        } else {
            getString(R.string.settings_notification_switch_off_msg)
        }

        // The snackbar is anchored to the scroll container, and the instance is kept in snackBar
        // before it is shown.
        SnackbarUtils.getSimpleSnackbarInstance(nestedScrollCtn, snackMsg).apply {
            snackBar = this
        }
        snackBar.show()
    }
}

/*
 * Builds the menu tab: a header with login and settings buttons above a child MenuFragment, with
 * all menu fragments sharing one MenuUiEvents listener. Setup runs in order: onCreateView inflates
 * the binding and wires the header buttons. onViewCreated adds the menu and hands out the
 * listener. Each onResume logs a screen view, refreshes the header for a logged-in user and hides
 * MainActivity's toolbar. The binding exists only between onCreateView and onDestroyView.
 */
package com.selvoro.appsplatform

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.selvoro.appsplatform.databinding.FragmentTabMenuBinding
import com.selvoro.architecture.enum_.Tenant
import com.selvoro.core.auth.AuthManager
import com.selvoro.core.manager.UserInfoManager
import com.selvoro.core.tracking.GoogleTracking
import com.selvoro.menu.MenuUiEvents
import com.selvoro.menu.presentation.ui.BaseMenuFragment
import com.selvoro.menu.presentation.ui.MenuFragment
import com.selvoro.navigation.Navigator
import com.dortavik.analytics.AnalyticsProvider
import org.koin.android.ext.android.inject

/**
 * The menu's listener is the activity that creates the tab; a tab the system recreates is given none
 * and takes its activity again, and hands it on to the menus the system recreated with it.
 */
class TabMenuFragment(private val listener: MenuUiEvents? = null) : Fragment() {
    companion object {
        private const val ANALYTICS_CLICK_SETTINGS = "click-settings"
        private const val ANALYTICS_CLICK_GLOBOID = "click-globoid"
        private const val ANALYTICS_MENU = "menu"
        private const val ANALYTICS_LOGIN_LABEL = "login"

        fun newInstance(menuEventsListener: MenuUiEvents, extras: Bundle = Bundle()): TabMenuFragment {
            val fragment: TabMenuFragment = TabMenuFragment(menuEventsListener)
            fragment.arguments = extras
            return fragment
        }
    }

    private var _binding: FragmentTabMenuBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, including
     * from a login callback that arrives after the view is gone.
     */
    private val binding get() = _binding!!
    private lateinit var navigator: Navigator
    private val userInfo: UserInfoManager by inject()
    /**
     * The getter runs on every read, so it always reflects the current activity. The cast throws
     * ClassCastException if that activity does not implement MenuUiEvents.
     */
    private val menuEventsListener: MenuUiEvents get() = listener ?: requireActivity() as MenuUiEvents

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTabMenuBinding.inflate(inflater, container, false)
        navigator = Navigator(requireContext())
        initViews()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is built on every call but added only when the container is empty. After recreation
        // the restored MenuFragment stays in place.
        val fragmentMenu: Fragment = MenuFragment.newInstance(
            menuEventsListener,
            R.id.bottom_nav_container_menu,
            R.id.menu_settings_header
        )

        // The child fragment manager ties the menu's lifecycle to this fragment. A new
        // MenuFragment is added only when the container does not already hold one.
        if (childFragmentManager.findFragmentById(R.id.bottom_nav_container_menu) == null) {
            val tr = childFragmentManager.beginTransaction()
            tr.add(R.id.bottom_nav_container_menu, fragmentMenu).commit()
        }
        (childFragmentManager.fragments + parentFragmentManager.fragments).filterIsInstance<BaseMenuFragment>()
            .forEach { it.menuUiEvents = menuEventsListener }
    }

    override fun onResume() {
        super.onResume()
        // These casts tie the tab to MainActivity, so hosting it elsewhere throws
        // ClassCastException here and in navigateToSettings.
        trackAnalytics()
        setMenuHeader()
        (activity as MainActivity).hideToolbar()
    }

    fun setMenuHeader() {
        // When no user is logged in, the header is left as it is.
        if (userInfo.isLogged()) {
            binding.menuSettingsHeader.updateLoginData(userInfo.getUserData())
        }
    }

    private fun trackAnalytics() {
        // The Koin delegate is local, so the tracker is resolved again on every call.
        val tracker: GoogleTracking by inject()
        tracker.onScreenView(ANALYTICS_MENU, ANALYTICS_MENU)
        tracker.onTrackView(ANALYTICS_MENU)
    }

    private fun initViews() {
        val menuHeader = binding.menuSettingsHeader
        menuHeader.isClickable = true
        menuHeader.loginButton.setOnClickListener {
            trackMenuClickEvent(ANALYTICS_CLICK_GLOBOID, ANALYTICS_LOGIN_LABEL)
            globoIdLogin()
        }

        menuHeader.settingsButton.setOnClickListener {
            trackMenuClickEvent(ANALYTICS_CLICK_SETTINGS, "")
            navigateToSettings()
        }

        // The login title colour is always that of Tenant.GSHOW, whoever is logged in.
        menuHeader.setLoginTitleColor(Tenant.GSHOW.hexColor)
    }

    private fun globoIdLogin() {
        // If the fragment is detached, the login is not started. The success callback writes to
        // the binding, so it needs the view to still exist.
        context?.let { ctx ->
            AuthManager().login(
                requireContext(),
                {
                    binding.menuSettingsHeader.updateLoginData(userInfo.getUserData())
                },
                {
                    Toast.makeText(
                        ctx,
                        getString(R.string.globoid_login_error_message),
                        Toast.LENGTH_LONG
                    ).show()
                }
            )
        }
    }

    /**
     * The settings click passes an empty label. The login click passes "login".
     */
    private fun trackMenuClickEvent(action: String, label: String) {
        AnalyticsProvider.trackEvent(ANALYTICS_MENU, ANALYTICS_MENU, action, label)
    }

    private fun navigateToSettings() {
        (activity as MainActivity).navigateToSettings()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the view hierarchy be freed while the fragment instance lives
        // on.
        _binding = null
    }
}

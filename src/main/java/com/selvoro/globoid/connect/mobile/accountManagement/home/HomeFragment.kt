/*
 * Shows the account management home screen: a header with the user's name, email and avatar, a
 * menu of account actions, a loading state and an error panel with retry and dismiss. The
 * presenter is created in onCreate. The user and a navigate-to-family flag are read from the
 * arguments while the view is built, and the presenter is started once the view exists. The
 * presenter answers through the HomeContracts.View callbacks, which toggle loading and error, hide
 * menu entries and then show the menu, or jump straight to a family screen. The fragment's own
 * argument bundle is forwarded to every screen the menu opens.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.globoid.connect.R
import com.selvoro.globoid.connect.core.model.GloboIDUser
import com.selvoro.globoid.connect.core.view.components.UserAvatarImageView
import com.selvoro.globoid.connect.mobile.accountManagement.AccountManagementBaseFragment
import com.selvoro.globoid.connect.mobile.accountManagement.di.HomeContainer
import com.selvoro.globoid.connect.mobile.accountManagement.home.menu.MenuAdapter
import com.selvoro.globoid.connect.mobile.accountManagement.home.menu.MenuItem
import com.selvoro.globoid.connect.mobile.accountManagement.home.menu.MenuItemKey
import kotlinx.coroutines.launch

class HomeFragment : AccountManagementBaseFragment(), HomeContracts.View {

    /**
     * Resolved on first use through the nav host fragment that fragmentManager finds, so it must
     * not be read before the fragment is attached. Either !! throws if the manager or the host
     * fragment is absent.
     */
    private val navController: NavController by lazy {
        val navHost: Fragment =
            fragmentManager!!.findFragmentById(R.id.account_management_nav_host_fragment)!!
        navHost.findNavController()
    }
    override var presenter: HomeContracts.Presenter? = null
    private lateinit var menuAdapter: MenuAdapter
    private lateinit var menuOptions: List<MenuItem>

    /**
     * Read from the arguments in onCreateView and passed to presenter.start on the first start and
     * on every retry. It stays false when there are no arguments.
     */
    private var shouldNavigateToFamilyManagement = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so the presenter is already set while the base class's
        // onCreate runs.
        presenter = HomeContainer(this, requireActivity()).presenter
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()

        // Runs on every onStart, so coming back to a stopped screen publishes the event again.
        presenter?.publishScreenViewEvent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val view = inflater.inflate(R.layout.fragment_home, container, false)
        // Gives the avatar the view lifecycle's scope rather than the fragment's, so work launched
        // in it is cancelled when the view is destroyed.
        view.findViewById<UserAvatarImageView>(R.id.profile_image).setScope(viewLifecycleOwner.lifecycleScope)

        setupToolbar(view, R.drawable.ic_close)

        // The error panel's content and listeners are filled in here once; showError only changes
        // its visibility.
        setupFeedbackMessage(view)

        // With no arguments, the header, flag and menu are all skipped. menuAdapter then stays
        // uninitialized and onViewCreated never starts the presenter. A bundle without the user
        // extra throws instead.
        arguments?.let { bundle ->
            val globoIDUser = bundle.getParcelable<GloboIDUser?>("globoIdUserExtra")
                ?: throw IllegalArgumentException("The GloboIdUser is a mandatory parameter.")

            setupAccountManagementHomeView(bundle, view, globoIDUser)
        }

        return view
    }

    private fun setupAccountManagementHomeView(
        bundle: Bundle,
        view: View,
        globoIDUser: GloboIDUser
    ) {
        shouldNavigateToFamilyManagement = bundle.getBoolean(
            "navigateToFamilyManagementDirectly",
            false
        )

        // This must run before the presenter starts, because the hide callbacks read the lateinit
        // menuAdapter and would throw if it were unset.
        createMenuOptions(bundle)

        populateHeaderUserData(view, globoIDUser)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments != null) {
            viewLifecycleOwner.lifecycleScope.launch {
                // Launched in the view lifecycle scope, so the start is cancelled if the view is
                // destroyed before it finishes.
                presenter?.start(shouldNavigateToFamilyManagement)
            }
        }
    }

    private fun populateHeaderUserData(
        view: View,
        user: GloboIDUser
    ) {
        view.findViewById<AppCompatTextView>(R.id.user_name).text = user.fullName
        // A null email leaves the field empty.
        view.findViewById<AppCompatTextView>(R.id.email).text = user.email?.email
        view.findViewById<UserAvatarImageView>(R.id.profile_image)
            .setImageUrl(user.photoURL.toString())
        view.findViewById<UserAvatarImageView>(R.id.profile_image)
            .setText(user.fullName)
    }

    private fun setupFeedbackMessage(
        view: View
    ) {
        // Without a context the panel keeps its layout defaults and gets no retry or dismiss
        // handlers.
        context?.let { context ->
            view.findViewById<ImageView>(R.id.feedback_scene_icon)
                .setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_feedback_error
                    )
                )
            view.findViewById<AppCompatTextView>(R.id.feedback_scene_title).text =
                getString(R.string.account_management_sessions_feedback_error_title)
            view.findViewById<AppCompatTextView>(R.id.feedback_scene_message).text =
                getString(R.string.account_management_sessions_feedback_error_message)
            view.findViewById<AppCompatButton>(R.id.feedback_scene_action).visibility = View.VISIBLE
            view.findViewById<AppCompatButton>(R.id.feedback_scene_action).text =
                getString(R.string.feedback_message_retry_label)
            // Retry repeats the same start call with the same flag as the first attempt, so a
            // failed direct jump to family management is tried again.
            view.findViewById<AppCompatButton>(R.id.feedback_scene_action).setOnClickListener {
                viewLifecycleOwner.lifecycleScope.launch {
                    presenter?.start(shouldNavigateToFamilyManagement)
                }
            }
            view.findViewById<AppCompatTextView>(R.id.feedback_scene_dismiss).visibility =
                View.VISIBLE
            view.findViewById<AppCompatTextView>(R.id.feedback_scene_dismiss).text =
                getString(R.string.feedback_message_cancel_label)
            // Dismiss hands the back press to the activity instead of hiding the panel.
            view.findViewById<AppCompatTextView>(R.id.feedback_scene_dismiss)
                .setOnClickListener { activity?.onBackPressed() }
        }
    }

    /**
     * Every action navigates with the fragment's own argument bundle, so destinations receive the
     * same user extra and flag. Both the owner and member family entries are always created, and
     * the presenter removes the ones that do not apply through the hide callbacks.
     */
    private fun createMenuOptions(bundle: Bundle) {
        menuOptions = listOf(
            MenuItem(
                key = MenuItemKey.CHANGE_PASSWORD,
                iconId = R.drawable.ic_update_password,
                label = getString(R.string.account_management_menu_update_password_title),
                description = getString(R.string.account_management_menu_update_password_subtitle)
            ) { navController.navigate(R.id.action_fragment_home_to_fragment_change_password, bundle) },
            MenuItem(
                key = MenuItemKey.FAMILY_OWNER,
                iconId = R.drawable.ic_family,
                label = getString(R.string.account_management_menu_family_title),
                description = getString(R.string.account_management_menu_family_owner_subtitle)
            ) { navController.navigate(R.id.action_fragment_home_to_fragment_family_management, bundle) },
            MenuItem(
                key = MenuItemKey.FAMILY_MEMBER,
                iconId = R.drawable.ic_family,
                label = getString(R.string.account_management_menu_family_title),
                description = getString(R.string.account_management_menu_family_member_subtitle)
            ) { navController.navigate(R.id.action_fragment_home_to_family_member_management_fragment, bundle) },
            MenuItem(
                key = MenuItemKey.ASSOCIATED_ACCOUNTS,
                iconId = R.drawable.ic_associated_accounts,
                label = getString(R.string.account_management_menu_associated_accounts_title),
                description = getString(R.string.account_management_menu_associated_accounts_subtitle)
            ) { navController.navigate(R.id.action_fragment_home_to_associated_accounts, bundle) },
            MenuItem(
                key = MenuItemKey.ASSOCIATED_PROVIDERS,
                iconId = R.drawable.ic_associated_providers,
                label = getString(R.string.account_management_menu_associated_operators_title),
                description = getString(R.string.account_management_menu_associated_operators_subtitle)
            ) { navController.navigate(R.id.action_fragment_home_to_associated_providers, bundle) },
            MenuItem(
                key = MenuItemKey.SESSIONS,
                iconId = R.drawable.ic_sessions,
                label = getString(R.string.account_management_menu_sessions_title),
                description = getString(R.string.account_management_menu_sessions_subtitle)
            ) { navController.navigate(R.id.action_fragment_home_to_sessions, bundle) }
        )

        // The adapter holds all six items; entries are later hidden by key through
        // find(...)?.hide() rather than by rebuilding the list.
        menuAdapter = MenuAdapter(menuOptions)
    }

    override fun showError() {
        // This only reveals the error panel. It does not hide the loading view, which stays up
        // until hideLoading is called.
        view?.findViewById<View>(R.id.feedback_scene)?.visibility = View.VISIBLE
    }

    override fun showLoading() {
        view?.findViewById<RelativeLayout>(R.id.loading)?.visibility = View.VISIBLE
        // The container stays gone after this until showMenu makes it visible again.
        view?.findViewById<NestedScrollView>(R.id.container)?.visibility = View.GONE
    }

    override fun hideLoading() {
        view?.findViewById<RelativeLayout>(R.id.loading)?.visibility = View.GONE
    }

    /**
     * Hides both family entries. find returning null for a key is skipped without error, and the
     * menu is shown afterwards in every case.
     */
    override fun hideFamilyMenu() {
        menuAdapter.find(MenuItemKey.FAMILY_OWNER)?.hide()
        menuAdapter.find(MenuItemKey.FAMILY_MEMBER)?.hide()
        showMenu()
    }

    /**
     * Hides the error panel, shows the container and attaches the adapter. Each hide callback
     * calls it, so the RecyclerView gets a fresh LinearLayoutManager every time.
     */
    private fun showMenu() {
        view?.findViewById<View>(R.id.feedback_scene)?.visibility = View.GONE
        view?.findViewById<NestedScrollView>(R.id.container)?.visibility = View.VISIBLE
        view?.findViewById<RecyclerView>(R.id.menu)?.apply {
            adapter = menuAdapter
            layoutManager = LinearLayoutManager(context)
        }
    }

    /**
     * Only the owner entry is hidden; the member entry stays visible.
     */
    override fun hideFamilyOwnerMenu() {
        menuAdapter.find(MenuItemKey.FAMILY_OWNER)?.hide()
        showMenu()
    }

    /**
     * Only the member entry is hidden; the owner entry stays visible.
     */
    override fun hideFamilyMemberMenu() {
        menuAdapter.find(MenuItemKey.FAMILY_MEMBER)?.hide()
        showMenu()
    }

    /**
     * Hides the associated providers entry and leaves both family entries as they are.
     */
    override fun hideAssociatedProvidersMenu() {
        menuAdapter.find(MenuItemKey.ASSOCIATED_PROVIDERS)?.hide()
        showMenu()
    }

    /**
     * Pops fragment_home off the back stack, inclusive, and launches single top, so pressing back
     * on the family screen does not return here. Nothing happens when there are no arguments.
     */
    override fun navigateToFamilyOwnerManagement() {
        arguments?.let { bundle ->
            navController.navigate(
                R.id.action_fragment_home_to_fragment_family_management,
                bundle,
                NavOptions.Builder()
                    .setLaunchSingleTop(true)
                    .setPopUpTo(R.id.fragment_home, true)
                    .build()
            )
        }
    }

    /**
     * Uses the same pop-up and single-top options as the owner jump, but goes to the member
     * management destination.
     */
    override fun navigateToFamilyMemberManagement() {
        arguments?.let { bundle ->
            navController.navigate(
                R.id.action_fragment_home_to_family_member_management_fragment,
                bundle,
                NavOptions.Builder()
                    .setLaunchSingleTop(true)
                    .setPopUpTo(R.id.fragment_home, true)
                    .build()
            )
        }
    }
}

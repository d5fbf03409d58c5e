/*
 * Hosts the family management screen. On creation it builds its presenter from a container. It
 * then inflates a layout with a user header, a bottom action bar and an error panel that can
 * retry. After that the presenter fills in titles, member and product lists and spot messages
 * through the View methods. Each onStart launches the presenter's start and publishes a
 * screen-view event, and the error panel's retry button calls onStart again. Every View method
 * looks up its views on demand and does nothing once the fragment's view is gone.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familymanagement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.globoid.connect.R
import com.selvoro.globoid.connect.core.model.GloboIDUser
import com.selvoro.globoid.connect.core.view.components.HtmlTextView
import com.selvoro.globoid.connect.core.view.components.UserAvatarImageView
import com.selvoro.globoid.connect.mobile.accountManagement.AccountManagementBaseFragment
import com.selvoro.globoid.connect.mobile.accountManagement.family.owner.di.FamilyManagementContainer
import com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familymanagement.list.FamilyMemberListAdapter
import com.selvoro.globoid.connect.mobile.accountManagement.family.owner.model.FamilyMemberItem
import com.selvoro.globoid.connect.mobile.accountManagement.family.products.list.FamilyProductListAdapter
import com.selvoro.globoid.connect.mobile.accountManagement.family.products.model.FamilyProductListItem
import com.selvoro.globoid.connect.mobile.components.BottomAction
import kotlinx.coroutines.launch

class FamilyManagementFragment : AccountManagementBaseFragment(), FamilyManagementContracts.View {

    /**
     * Nullable and reached only through safe calls, so every presenter call is skipped until
     * onCreate assigns it.
     */
    override var presenter: FamilyManagementContracts.Presenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setMenuVisibility(true)
        // The container receives this fragment as the view along with the hosting activity, and it
        // is built before super.onCreate runs.
        presenter = FamilyManagementContainer(this, requireActivity()).presenter
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // The view lifecycle scope cancels the load when the view is destroyed. Because launch
        // returns at once, the screen-view event below is published without waiting for start to
        // finish.
        viewLifecycleOwner.lifecycleScope.launch {
            presenter?.start()
        }
        presenter?.publishScreenViewEvent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The result of super is discarded; the returned view is always this fragment's own
        // inflated layout.
        super.onCreateView(inflater, container, savedInstanceState)

        return inflater.inflate(R.layout.fragment_family_management, container, false).also { view ->
            setupToolbar(view, R.drawable.ic_arrow_back)
            // Without arguments the header is left unpopulated.
            arguments?.let { setupHeader(view, it) }
            // Ties the bottom bar's shadow to the scroll position of the content container.
            view.findViewById<BottomAction>(R.id.bottom_action)
                .setUpScrollListenerForBottomShadow(view.findViewById<NestedScrollView>(R.id.container_scroll))
            view.findViewById<BottomAction>(R.id.bottom_action).setPrimaryActionOnClickListener {
                presenter?.publishHitEventFamilyOwnerAddMember()
                // The hit event is published before navigating to the add-member screen.
                findNavController().navigate(R.id.action_fragment_family_management_to_fragment_family_add_member)
            }

            // The error panel is fully configured once here, so showError only needs to toggle its
            // visibility.
            setupFeedbackMessage(view)
        }
    }

    private fun setupHeader(view: View, arguments: Bundle) {
        // The avatar gets the view lifecycle scope before populateUserData hands it an image URL.
        view.findViewById<UserAvatarImageView>(R.id.profile_image).setScope(viewLifecycleOwner.lifecycleScope)
        // Reads the user stored under the "globoIdUserExtra" key; if it is absent, the name and
        // avatar stay unset.
        arguments.getParcelable<GloboIDUser>("globoIdUserExtra")?.let {
            populateUserData(view, it)
        }
    }

    private fun populateUserData(view: View, user: GloboIDUser) {
        view.findViewById<AppCompatTextView>(R.id.user_name).text = user.fullName
        view.findViewById<UserAvatarImageView>(R.id.profile_image).setImageUrl("${user.photoURL}")
        view.findViewById<UserAvatarImageView>(R.id.profile_image).setText(user.fullName)
    }

    private fun setupFeedbackMessage(view: View) {
        // With no attached context, the panel's icon, texts and buttons are not configured at all.
        context?.let {
            view.findViewById<ImageView>(R.id.feedback_scene_icon).setImageDrawable(
                ContextCompat.getDrawable(
                    it,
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
            view.findViewById<AppCompatButton>(R.id.feedback_scene_action).setOnClickListener {
                // Retry reuses onStart, so it relaunches start and also publishes another
                // screen-view event.
                onStart()
            }
            view.findViewById<AppCompatTextView>(R.id.feedback_scene_dismiss).visibility = View.VISIBLE
            view.findViewById<AppCompatTextView>(R.id.feedback_scene_dismiss).text =
                getString(R.string.feedback_message_cancel_label)
            view.findViewById<AppCompatTextView>(R.id.feedback_scene_dismiss).setOnClickListener {
                // Dismiss leaves the screen through the activity's back handling.
                activity?.onBackPressed()
            }
        }
    }

    override fun showError() {
        // Reveals only the panel; the loader and content container are not changed here.
        view?.findViewById<View>(R.id.feedback_scene)?.visibility = View.VISIBLE
    }

    override fun showLoading() {
        // Showing the loader also hides any earlier error panel, so a retry clears the previous
        // failure from view.
        view?.findViewById<RelativeLayout>(R.id.loading)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.feedback_scene)?.visibility = View.GONE
        view?.findViewById<ConstraintLayout>(R.id.container)?.visibility = View.GONE
    }

    override fun hideLoading() {
        view?.findViewById<RelativeLayout>(R.id.loading)?.visibility = View.GONE
        // The error panel's visibility is left as it is.
        view?.findViewById<ConstraintLayout>(R.id.container)?.visibility = View.VISIBLE
    }

    override fun showFamilyWithMembersTitle() {
        view?.findViewById<AppCompatTextView>(R.id.title)?.text = getString(R.string.family_management_title)
    }

    override fun showFamilyManagementSubtitle(maxSize: Int) {
        // maxSize is formatted into the string resource, and the result is rendered as HTML.
        view?.findViewById<HtmlTextView>(R.id.subtitle)
            ?.setHtmlText(getString(R.string.family_management_text, maxSize))
    }

    override fun showFamilyMembers(members: List<FamilyMemberItem>) {
        view?.findViewById<LinearLayout>(R.id.members_content)?.visibility = View.VISIBLE
        view?.findViewById<RecyclerView>(R.id.members_list)?.apply {
            // Each call installs a new adapter, which replaces any list shown before.
            adapter = FamilyMemberListAdapter(members, viewLifecycleOwner.lifecycleScope)
            layoutManager = LinearLayoutManager(context)
        }
    }

    override fun showNoRemainingSpotsMessage() {
        view?.findViewById<BottomAction>(R.id.bottom_action)?.apply {
            // Disabling the primary action blocks the add-member navigation when no spots remain.
            disablePrimaryAction()
            setSecondActionText(getString(R.string.family_management_family_complete))
        }
    }

    override fun showRemainingSpotsMessage(remainingSpots: Int) {
        // The count both picks the plural form and fills the placeholder; for example, 1 selects
        // the "one" form and inserts 1.
        view?.findViewById<BottomAction>(R.id.bottom_action)?.setSecondActionText(
            resources.getQuantityString(
                R.plurals.family_management_remaining_spots,
                remainingSpots,
                remainingSpots
            )
        )
    }

    override fun showFamilyWithoutMembersTitle() {
        view?.findViewById<AppCompatTextView>(R.id.title)?.text =
            getString(R.string.family_management_without_members_title)
    }

    override fun showFamilyProducts(products: List<FamilyProductListItem>) {
        view?.findViewById<LinearLayout>(R.id.products_content)?.visibility = View.VISIBLE
        view?.findViewById<RecyclerView>(R.id.products_list)?.apply {
            // The products are copied into an ArrayList before being handed to the adapter.
            adapter = FamilyProductListAdapter(ArrayList(products), viewLifecycleOwner.lifecycleScope)
            layoutManager = LinearLayoutManager(context)
        }
    }

    override fun setupFamilyProductsLink(products: List<FamilyProductListItem>) {
        // The listener captures the list given at setup time, and a later call replaces it with a
        // new list.
        view?.findViewById<AppCompatTextView>(R.id.products_link)?.setOnClickListener {
            presenter?.publishHitEventFamilyOwnerShowProducts()
            navigateToFamilyProducts(products)
        }
    }

    private fun navigateToFamilyProducts(products: List<FamilyProductListItem>) {
        val bundle = Bundle()
        // The products go under "familyProductsExtra" as an ArrayList copy, because
        // putParcelableArrayList takes an ArrayList.
        bundle.putParcelableArrayList("familyProductsExtra", ArrayList(products))

        findNavController().navigate(R.id.action_fragment_family_management_to_fragment_family_owner_products, bundle)
    }
}

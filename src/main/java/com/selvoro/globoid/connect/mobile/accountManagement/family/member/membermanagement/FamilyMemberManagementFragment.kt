/*
 * Shows the management screen for a member of a family: the user passed in the arguments under
 * "globoIdUserExtra" fills the header, and each start asks the presenter to load data for that
 * user's email. The presenter then drives the screen through the View callbacks. showLoading hides
 * the content and the error scene, showFamilyOwnerInfo reveals the content, and showError reveals
 * an error scene whose retry button runs onStart again. The two setup callbacks wire the products
 * link and the leave button so that a tap publishes a hit event and navigates with the data they
 * were given.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.member.membermanagement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.selvoro.globoid.connect.R
import com.selvoro.globoid.connect.core.model.GloboIDUser
import com.selvoro.globoid.connect.core.view.components.UserAvatarImageView
import com.selvoro.globoid.connect.mobile.accountManagement.AccountManagementBaseFragment
import com.selvoro.globoid.connect.mobile.accountManagement.family.member.di.FamilyMemberManagementContainer
import com.selvoro.globoid.connect.mobile.accountManagement.family.member.model.FamilyMemberLeaveInfo
import com.selvoro.globoid.connect.mobile.accountManagement.family.member.model.FamilyOwner
import com.selvoro.globoid.connect.mobile.accountManagement.family.products.model.FamilyProductListItem
import com.selvoro.globoid.connect.mobile.components.BottomAction
import kotlinx.coroutines.launch

class FamilyMemberManagementFragment : AccountManagementBaseFragment(),
    FamilyMemberManagementContracts.View {

    override var presenter: FamilyMemberManagementContracts.Presenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Built before super.onCreate so the presenter is already set when onStart and the view
        // callbacks use it.
        presenter = FamilyMemberManagementContainer(this, requireActivity()).presenter
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()

        // Runs in the view lifecycle scope. If the arguments hold no user, start is never called
        // and the screen keeps its initial state. A user with no email still calls start, passing
        // null.
        viewLifecycleOwner.lifecycleScope.launch {
            arguments?.getParcelable<GloboIDUser>("globoIdUserExtra")?.let {
                presenter?.start(it.email?.email)
            }
        }

        // Published on every onStart, so each retry tap also sends another screen-view event.
        presenter?.publishScreenViewEvent()
    }

    /**
     * Resolved on first use, which is the leave navigation, through the nav host fragment looked
     * up by id. Both lookups throw if the manager or host is absent. The products navigation uses
     * this fragment's own findNavController instead.
     */
    private val navController: NavController by lazy {
        fragmentManager!!.findFragmentById(R.id.account_management_nav_host_fragment)!!.findNavController()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        return inflater.inflate(R.layout.fragment_family_member_management, container, false).apply {
            // Given its scope here because showFamilyOwnerInfo later sets its image URL and text.
            findViewById<UserAvatarImageView>(R.id.device_type_icon)
                .setScope(viewLifecycleOwner.lifecycleScope)

            setupToolbar(this, R.drawable.ic_arrow_back)
            arguments?.let { setupHeader(this, it) }
            findViewById<BottomAction>(R.id.bottom_action).also {
                // Lets the bottom action react to scrolling of the content, to show its shadow.
                findViewById<NestedScrollView>(R.id.container_scroll).apply(it::setUpScrollListenerForBottomShadow)
            }
            // The error scene is filled in once, at view creation, and stays hidden until
            // showError makes it visible.
            setupFeedbackMessage(this)
        }
    }

    private fun setupHeader(view: View, bundle: Bundle) {
        view.findViewById<UserAvatarImageView>(R.id.profile_image)
            .apply { setScope(viewLifecycleOwner.lifecycleScope) }

        bundle.getParcelable<GloboIDUser>("globoIdUserExtra")?.let { globoIdUser ->
            populateUserData(view, globoIdUser)
        }
    }

    private fun populateUserData(view: View, user: GloboIDUser) {
        view.findViewById<AppCompatTextView>(R.id.user_name).text = user.fullName
        view.findViewById<UserAvatarImageView>(R.id.profile_image).setImageUrl(user.photoURL.toString())
        view.findViewById<UserAvatarImageView>(R.id.profile_image).text = user.fullName
    }

    private fun setupFeedbackMessage(view: View) {
        // Without a context nothing is configured, and the scene keeps its layout defaults.
        context?.let {
            view.findViewById<ImageView>(R.id.feedback_scene_icon)
                .setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_feedback_error))

            view.findViewById<AppCompatTextView>(R.id.feedback_scene_title)
                .text = getString(R.string.account_management_sessions_feedback_error_title)

            view.findViewById<AppCompatTextView>(R.id.feedback_scene_message)
                .text = getString(R.string.account_management_sessions_feedback_error_message)

            view.findViewById<AppCompatButton>(R.id.feedback_scene_action).visibility = View.VISIBLE
            view.findViewById<AppCompatButton>(R.id.feedback_scene_action).text =
                getString(R.string.feedback_message_retry_label)
            // Retry runs the whole onStart again, which repeats the load and the screen-view
            // event.
            view.findViewById<AppCompatButton>(R.id.feedback_scene_action).setOnClickListener { onStart() }

            view.findViewById<AppCompatTextView>(R.id.feedback_scene_dismiss).visibility = View.VISIBLE
            view.findViewById<AppCompatTextView>(R.id.feedback_scene_dismiss).text =
                getString(R.string.feedback_message_cancel_label)
            // Cancel leaves the screen through the activity's back handling.
            view.findViewById<AppCompatTextView>(R.id.feedback_scene_dismiss)
                .setOnClickListener { activity?.onBackPressed() }
        }
    }

    override fun showError() {
        // Only the scene is shown. Loading and content visibility are left unchanged, so the
        // caller has to set them.
        view?.findViewById<View>(R.id.feedback_scene)?.visibility = View.VISIBLE
    }

    /**
     * Hides both the error scene and the content, so a retry starts from a plain loading state.
     */
    override fun showLoading() {
        view?.findViewById<RelativeLayout>(R.id.loading)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.feedback_scene)?.visibility = View.GONE
        view?.findViewById<ConstraintLayout>(R.id.container)?.visibility = View.GONE
    }

    override fun hideLoading() {
        view?.findViewById<RelativeLayout>(R.id.loading)?.visibility = View.GONE
    }

    override fun showFamilyOwnerInfo(owner: FamilyOwner) {
        // This is the only place in this class that shows the content again after showLoading hid
        // it.
        view?.findViewById<ConstraintLayout>(R.id.container)?.visibility = View.VISIBLE
        view?.findViewById<AppCompatTextView>(R.id.subtitle_email)?.visibility = View.VISIBLE

        view?.findViewById<AppCompatTextView>(R.id.title_name)?.text = owner.name
        view?.findViewById<AppCompatTextView>(R.id.subtitle_email)?.text =
            getString(R.string.family_member_management_owner_family)
        view?.findViewById<UserAvatarImageView>(R.id.device_type_icon)?.setImageUrl(owner.picture.toString())
        view?.findViewById<UserAvatarImageView>(R.id.device_type_icon)?.text = owner.name
    }

    /**
     * The listener captures ownerName and products. Calling this again replaces it with one that
     * uses the newer values.
     */
    override fun setupFamilyProductsLink(ownerName: String, products: List<FamilyProductListItem>) {
        view?.findViewById<TextView>(R.id.products_link)?.setOnClickListener {
            presenter?.publishHitEventFamilyMemberShowProducts()
            navigateToFamilyProducts(ownerName, products)
        }
    }

    private fun navigateToFamilyProducts(ownerName: String, products: List<FamilyProductListItem>) {
        val bundle = Bundle()
        // The list is copied into an ArrayList because the bundle API takes only that type. The
        // next screen reads the list back under this key.
        bundle.putParcelableArrayList("familyProductsExtra", ArrayList(products))
        bundle.putString("familyOwnerNameExtra", ownerName)

        this.findNavController().navigate(
            R.id.action_fragment_family_management_to_fragment_family_member_products, bundle
        )
    }

    /**
     * The click handler holds this FamilyMemberLeaveInfo until the method is called again with a
     * new one.
     */
    override fun setupFamilyMemberLeaveButton(familyMemberLeaveInfo: FamilyMemberLeaveInfo) {
        view?.findViewById<BottomAction>(R.id.bottom_action)?.setPrimaryActionOnClickListener {
            presenter?.publishHitEventFamilyMemberLeaveFamily()
            navigationToFamilyMemberLeave(familyMemberLeaveInfo)
        }
    }

    private fun navigationToFamilyMemberLeave(familyMemberLeaveInfo: FamilyMemberLeaveInfo) {
        val bundle = Bundle()
        // The leave screen receives the info under the key "familyLeaveMemberValidation".
        bundle.putParcelable("familyLeaveMemberValidation", familyMemberLeaveInfo)
        navController.navigate(
            R.id.action_fragment_family_member_management_to_family_member_leave_fragment,
            bundle
        )
    }
}

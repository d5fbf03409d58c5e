/*
 * Shows a user's linked external accounts. On each start the fragment launches the presenter's
 * suspending start in the view lifecycle scope and publishes a screen-view event. The View methods
 * below switch the screen between loading, list, empty and error states. The header is filled from
 * a user passed in the fragment arguments, and the error panel's retry button calls onStart again.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.associatedAccounts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selvoro.globoid.connect.R
import com.selvoro.globoid.connect.core.model.GloboIDUser
import com.selvoro.globoid.connect.core.view.components.UserAvatarImageView
import com.selvoro.globoid.connect.mobile.accountManagement.AccountManagementBaseFragment
import com.selvoro.globoid.connect.mobile.accountManagement.associatedAccounts.list.AssociatedAccountsListAdapter
import com.selvoro.globoid.connect.mobile.accountManagement.associatedAccounts.model.ExternalAssociation
import com.selvoro.globoid.connect.mobile.accountManagement.di.AssociatedAccountsContainer

import kotlinx.coroutines.launch

class AssociatedAccountsFragment : AccountManagementBaseFragment(), AssociatedAccountsContracts.View {

    /**
     * Stays null until onCreate sets it, and every use goes through ?., so calls made before then
     * do nothing.
     */
    override var presenter: AssociatedAccountsContracts.Presenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The container gets this fragment as the view along with the hosting activity. It is
        // built before super.onCreate, so presenter is set before any later lifecycle callback
        // reads it.
        presenter = AssociatedAccountsContainer(
            this,
            requireActivity()
        ).presenter
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Running in the view lifecycle scope means the load is cancelled when the view is
        // destroyed. A new coroutine is launched on every start, including retry taps.
        viewLifecycleOwner.lifecycleScope.launch {
            presenter?.start()
        }
        // launch returns without waiting for start to finish, so this event can be published
        // before loading completes.
        presenter?.publishScreenViewEvent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_associated_accounts, container, false)
        setupToolbar(view, R.drawable.ic_arrow_back)
        // The header is filled only when arguments exist; otherwise the inflated layout keeps its
        // defaults.
        arguments?.apply { setupHeader(view, this) }
        setupFeedbackMessage(view)
        return view
    }

    private fun setupHeader(view: View, arguments: Bundle) {
        val profileImage: UserAvatarImageView = view.findViewById(R.id.profile_image)
        // Scopes the avatar's work to the view lifecycle rather than to the fragment.
        profileImage.setScope(viewLifecycleOwner.lifecycleScope)

        @Suppress("DEPRECATION")
        val userExtra = arguments.getParcelable<GloboIDUser>("globoIdUserExtra")

        userExtra?.apply { populateUserData(view, this) }
    }

    private fun populateUserData(view: View, user: GloboIDUser) {
        view.findViewById<AppCompatTextView>(R.id.user_name).text = user.fullName
        view.findViewById<UserAvatarImageView>(R.id.profile_image)
            .setImageUrl(user.photoURL.toString())
        // The same full name is also given to the avatar through setText.
        view.findViewById<UserAvatarImageView>(R.id.profile_image)
            .setText(user.fullName)
    }

    override fun showAssociatedAccounts(associatedAccounts: MutableList<ExternalAssociation>) {
        view?.findViewById<NestedScrollView>(R.id.container)?.visibility =
            View.VISIBLE
        view?.findViewById<ConstraintLayout>(R.id.associated_accounts_empty_content)?.visibility =
            View.GONE

        // Each call installs a new adapter and layout manager, replacing any earlier list rather
        // than adding to it.
        view?.findViewById<RecyclerView>(R.id.associated_accounts_group_list)?.apply {
            adapter = AssociatedAccountsListAdapter(associatedAccounts)
            layoutManager = LinearLayoutManager(context)
        }
    }

    private fun setupFeedbackMessage(view: View) {
        // Runs only while a context is attached. It fills the error panel's content once;
        // showError and showLoading control whether it is visible.
        context?.apply {
            view.findViewById<ImageView>(R.id.feedback_scene_icon)
                .setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_feedback_error))
            view.findViewById<AppCompatTextView>(R.id.feedback_scene_title).text =
                getString(R.string.account_management_sessions_feedback_error_title)
            view.findViewById<AppCompatTextView>(R.id.feedback_scene_message).text =
                getString(R.string.account_management_sessions_feedback_error_message)

            view.findViewById<AppCompatButton>(R.id.feedback_scene_action).apply {
                visibility = View.VISIBLE
                text = getString(R.string.feedback_message_retry_label)
                // Retry calls onStart directly, so it launches a new load and also publishes
                // another screen-view event.
                setOnClickListener { onStart() }
            }

            view.findViewById<AppCompatTextView>(R.id.feedback_scene_dismiss).apply {
                visibility = View.VISIBLE
                text = getString(R.string.feedback_message_cancel_label)
                // Dismiss hands off to the activity's back handling and does nothing when the
                // fragment is detached.
                setOnClickListener { activity?.onBackPressed() }
            }
        }
    }

    override fun showAssociatedAccountEmptyInfo() {
        view?.findViewById<ConstraintLayout>(R.id.associated_accounts_empty_content)?.visibility =
            View.VISIBLE
        view?.findViewById<NestedScrollView>(R.id.container)?.visibility = View.GONE
    }

    override fun showError() {
        // Only reveals the error panel and leaves the list and empty views as they are;
        // showLoading is what hides them beforehand.
        view?.findViewById<View>(R.id.feedback_scene)?.visibility = View.VISIBLE
    }

    override fun showLoading() {
        // Resets every content area so that only the spinner shows, and the other show methods
        // start from that hidden state.
        view?.findViewById<RelativeLayout>(R.id.loading)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.feedback_scene)?.visibility = View.GONE
        view?.findViewById<NestedScrollView>(R.id.container)?.visibility = View.GONE
        view?.findViewById<ConstraintLayout>(R.id.associated_accounts_empty_content)?.visibility =
            View.GONE
    }

    override fun hideLoading() {
        // Hides only the spinner; whichever content area was shown stays visible.
        view?.findViewById<RelativeLayout>(R.id.loading)?.visibility = View.GONE
    }
}

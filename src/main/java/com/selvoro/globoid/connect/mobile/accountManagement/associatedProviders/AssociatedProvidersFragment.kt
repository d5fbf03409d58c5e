/*
 * Shows a user header taken from the fragment arguments and a list of associated providers, acting
 * as the view for a presenter obtained from AssociatedProvidersContainer. The layout is inflated
 * and its header and error panel are configured once in onCreateView. Each onStart launches the
 * presenter's start, which calls back into showLoading, hideLoading, showAssociatedProviders or
 * showError. The loading overlay, error panel and list container are switched by visibility only,
 * and the error panel's retry button re-runs onStart to repeat the load.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.associatedProviders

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
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selvoro.globoid.connect.R
import com.selvoro.globoid.connect.core.model.GloboIDUser
import com.selvoro.globoid.connect.core.view.components.UserAvatarImageView
import com.selvoro.globoid.connect.mobile.accountManagement.AccountManagementBaseFragment
import com.selvoro.globoid.connect.mobile.accountManagement.associatedProviders.list.AssociatedProvidersListAdapter
import com.selvoro.globoid.connect.mobile.accountManagement.associatedProviders.model.AssociatedProviderListItem
import com.selvoro.globoid.connect.mobile.accountManagement.di.AssociatedProvidersContainer

import kotlinx.coroutines.launch

class AssociatedProvidersFragment : AccountManagementBaseFragment(), AssociatedProvidersContracts.View {

    /**
     * Nullable and assigned in onCreate; every call site here uses ?. so calls made before
     * assignment are skipped.
     */
    override var presenter: AssociatedProvidersContracts.Presenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter is created before super.onCreate, so it already exists while base-class
        // creation runs; the container receives this fragment as the view.
        presenter = AssociatedProvidersContainer(this, requireActivity()).presenter
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // start runs in the view lifecycle scope, so destroying the view cancels an unfinished
        // load; launch returns at once, so the screen-view event is published without waiting for
        // the load.
        viewLifecycleOwner.lifecycleScope.launch {
            presenter?.start()
        }
        presenter?.publishScreenViewEvent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base result is discarded; this fragment returns its own inflated layout instead.
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_associated_providers, container, false)

        setupToolbar(view, R.drawable.ic_arrow_back)
        // Without arguments the header keeps the layout's default content.
        arguments?.let { bundle ->
            setupHeader(view, bundle)
        }
        setupFeedbackMessage(view)

        return view
    }

    private fun setupHeader(
        view: View,
        argument: Bundle
    ) {
        // The avatar receives the view lifecycle scope before any image URL is set on it.
        view.findViewById<UserAvatarImageView>(R.id.profile_image).setScope(viewLifecycleOwner.lifecycleScope)
        // If the globoIdUserExtra entry is absent the result is null and the name and avatar are
        // left unpopulated.
        val user: GloboIDUser? = argument.getParcelable("globoIdUserExtra")
        user?.let {
            populateUserData(view, user)
        }
    }

    private fun populateUserData(
        view: View,
        user: GloboIDUser
    ) {
        // The full name serves both as the label and as the avatar's text.
        view.findViewById<AppCompatTextView>(R.id.user_name).text = user.fullName
        view.findViewById<UserAvatarImageView>(R.id.profile_image).setImageUrl("${user.photoURL}")
        view.findViewById<UserAvatarImageView>(R.id.profile_image).setText(user.fullName)
    }

    override fun showAssociatedProviders(associatedProviders: List<AssociatedProviderListItem>) {
        // Reveals the container that showLoading hid; once the view is destroyed every lookup is
        // null and nothing happens.
        view?.findViewById<NestedScrollView>(R.id.container)?.visibility = View.VISIBLE
        val associatedProvidersList =
            view?.findViewById<RecyclerView>(R.id.associated_providers_list)

        associatedProvidersList?.apply {
            // A new adapter and layout manager are set on every call, replacing any earlier list,
            // for example after a retry.
            this.adapter = AssociatedProvidersListAdapter(
                associatedProviders,
                viewLifecycleOwner.lifecycle.coroutineScope
            )
            this.layoutManager =
                LinearLayoutManager(associatedProvidersList.context)
        }
    }

    private fun setupFeedbackMessage(view: View) {
        // Without an attached context the error panel is left unconfigured; it stays hidden here,
        // and only showError makes it visible.
        context?.let {
            view.findViewById<ImageView>(R.id.feedback_scene_icon).setImageDrawable(
                ContextCompat.getDrawable(
                    it,
                    R.drawable.ic_feedback_error
                )
            )
            view.findViewById<AppCompatTextView>(R.id.feedback_scene_title)
                .text =
                getString(R.string.account_management_sessions_feedback_error_title)
            view.findViewById<AppCompatTextView>(R.id.feedback_scene_message)
                .text =
                getString(R.string.account_management_sessions_feedback_error_message)
            view.findViewById<AppCompatButton>(R.id.feedback_scene_action).visibility = View.VISIBLE
            view.findViewById<AppCompatButton>(R.id.feedback_scene_action).text =
                getString(R.string.feedback_message_retry_label)
            view.findViewById<AppCompatButton>(R.id.feedback_scene_action).setOnClickListener {
                // Retry re-runs onStart, which relaunches the presenter's start, so showLoading
                // hides this panel again; it also publishes another screen-view event.
                onStart()
            }
            view.findViewById<AppCompatTextView>(R.id.feedback_scene_dismiss).visibility =
                View.VISIBLE
            view.findViewById<AppCompatTextView>(R.id.feedback_scene_dismiss).text =
                getString(R.string.feedback_message_cancel_label)
            view.findViewById<AppCompatTextView>(R.id.feedback_scene_dismiss)
                .setOnClickListener {
                    // Dismiss leaves through the activity's back handling instead of retrying.
                    activity?.onBackPressed()
                }
        }
    }

    override fun showError() {
        // Only reveals the panel; the presenter hides the loading overlay with hideLoading just
        // before this call.
        view?.findViewById<View>(R.id.feedback_scene)?.visibility = View.VISIBLE
    }

    override fun showLoading() {
        view?.findViewById<RelativeLayout>(R.id.loading)?.visibility = View.VISIBLE
        // Hiding the error panel and the list container resets the screen, so a retry after an
        // error starts from the loading overlay alone.
        view?.findViewById<View>(R.id.feedback_scene)?.visibility = View.GONE
        view?.findViewById<NestedScrollView>(R.id.container)?.visibility = View.GONE
    }

    override fun hideLoading() {
        // Only the overlay is hidden; the following showAssociatedProviders or showError call
        // decides what appears next.
        view?.findViewById<RelativeLayout>(R.id.loading)?.visibility = View.GONE
    }
}

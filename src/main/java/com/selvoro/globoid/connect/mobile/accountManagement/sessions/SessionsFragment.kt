/*
 * Shows the user's active sessions, grouped per platform, and lets them end all of them at once.
 * The presenter is built in onCreate. onStart launches presenter.start in the view lifecycle
 * scope. The presenter then calls back into showLoading, hideLoading, showError, showSessions or
 * showEmptySessionsMessage, and these only switch view visibility. The list adapter is created
 * inside showSessions, and deleteAllSessions reads its items, so ending sessions depends on
 * showSessions having run for the current view.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.sessions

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
import com.selvoro.globoid.connect.mobile.accountManagement.di.SessionsContainer
import com.selvoro.globoid.connect.mobile.accountManagement.sessions.list.SessionGroupListAdapter
import com.selvoro.globoid.connect.mobile.accountManagement.sessions.list.model.SessionGroupListItem
import com.selvoro.globoid.connect.mobile.components.BottomAction
import kotlinx.coroutines.launch

class SessionsFragment : AccountManagementBaseFragment(), SessionsContracts.View {

    override var presenter : SessionsContracts.Presenter? = null

    private lateinit var sessionGroupListAdapter: SessionGroupListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter gets this fragment as its view and the host activity. It is assigned
        // before super.onCreate runs.
        presenter = SessionsContainer(this@SessionsFragment, requireActivity()).presenter
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()

        // start runs in the view's lifecycle scope, so it is cancelled when the view is destroyed.
        // Because launch returns at once, the screen-view event is published without waiting for
        // loading to finish.
        viewLifecycleOwner.lifecycleScope.launch {
            presenter?.start()
        }

        presenter?.publishScreenViewEvent()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        return inflater
            .inflate(R.layout.fragment_sessions, container, false)
            .apply {
                setupToolbar(this, R.drawable.ic_arrow_back)

                // The header is filled only when the fragment was given arguments.
                arguments?.let { setupHeader(this, it) }

                this.findViewById<BottomAction>(R.id.bottom_action)
                    .setUpScrollListenerForBottomShadow(this.findViewById<NestedScrollView>(R.id.container_scroll))

                // The bottom action's primary button is the only trigger for ending every session.
                this.findViewById<BottomAction>(R.id.bottom_action).setPrimaryActionOnClickListener {
                    deleteAllSessions()
                }

                // The error scene is configured up front but stays hidden until showError makes it
                // visible.
                setupFeedbackMessage(this)
            }
    }

    /**
     * The hit event is sent before the delete starts. The presenter receives the adapter's current
     * groups. The adapter is lateinit and only assigned in showSessions.
     */
    private fun deleteAllSessions() {
        presenter?.publishHitEventSessionsEndAllSessions()

        viewLifecycleOwner.lifecycleScope.launch {
            presenter?.deleteAllSessions(sessionGroupListAdapter.items)
        }
    }

    /**
     * The avatar gets the view lifecycle scope before any image URL is set. If the
     * "globoIdUserExtra" parcelable is absent, the name and photo are left unfilled.
     */
    private fun setupHeader(view: View, arguments: Bundle) = with(view) {
        findViewById<UserAvatarImageView>(R.id.profile_image).apply {
            setScope(viewLifecycleOwner.lifecycleScope)
        }

        arguments.getParcelable<GloboIDUser>("globoIdUserExtra")?.let { populateUserData(view, it) }
    }

    /**
     * The full name is set both on the name label and as the avatar's text. The photo URL is
     * passed as its string form.
     */
    private fun populateUserData(view: View, user: GloboIDUser) {
        view.findViewById<AppCompatTextView>(R.id.user_name).text = user.fullName
        view.findViewById<UserAvatarImageView>(R.id.profile_image).imageUrl = user.photoURL.toString()
        view.findViewById<UserAvatarImageView>(R.id.profile_image).text = user.fullName
    }

    /**
     * Does nothing when the fragment has no context. Retry calls onStart again, which relaunches
     * presenter.start and also republishes the screen-view event. Cancel delegates to the
     * activity's back handling.
     */
    private fun setupFeedbackMessage(view: View) {
        context?.let { ctx ->
            view.findViewById<ImageView>(R.id.feedback_scene_icon)
                .setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_feedback_error))
            view.findViewById<AppCompatTextView>(R.id.feedback_scene_title).text =
                getString(R.string.account_management_sessions_feedback_error_title)
            view.findViewById<AppCompatTextView>(R.id.feedback_scene_message).text =
                getString(R.string.account_management_sessions_feedback_error_message)
            view.findViewById<AppCompatButton>(R.id.feedback_scene_action).apply {
                visibility = AppCompatButton.VISIBLE
                text = getString(R.string.feedback_message_retry_label)
                setOnClickListener { onStart() }
            }
            view.findViewById<AppCompatTextView>(R.id.feedback_scene_dismiss).apply {
                visibility = AppCompatTextView.VISIBLE
                text = getString(R.string.feedback_message_cancel_label)
                setOnClickListener {
                    activity?.onBackPressed()
                }
            }
        }
    }

    /**
     * Only reveals the feedback scene. The loading, list and container views keep whatever
     * visibility they already had.
     */
    override fun showError() {
        view?.findViewById<View>(R.id.feedback_scene)?.visibility = View.VISIBLE
    }

    /**
     * Hides both the content and the error scene, so a retry from the error state clears the
     * previous failure before reloading.
     */
    override fun showLoading() {
        view?.findViewById<RelativeLayout>(R.id.loading)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.feedback_scene)?.visibility = View.GONE
        view?.findViewById<ConstraintLayout>(R.id.container)?.visibility = View.GONE
    }

    override fun hideLoading() {
        view?.findViewById<RelativeLayout>(R.id.loading)?.visibility = View.GONE
    }

    /**
     * view may be null after the view is destroyed, so every lookup is null-safe. The container
     * stays visible but the list, subtitle, divisor and bottom action are hidden, which removes
     * the end-all button when there is nothing to end.
     */
    override fun showEmptySessionsMessage() = with(view) {
        this?.findViewById<ConstraintLayout>(R.id.container)?.visibility = View.VISIBLE
        this?.findViewById<AppCompatTextView>(R.id.empty_sessions_message)?.visibility = View.VISIBLE
        this?.findViewById<AppCompatTextView>(R.id.subtitle)?.visibility = View.GONE
        this?.findViewById<View>(R.id.divisor)?.visibility = View.GONE
        this?.findViewById<RecyclerView>(R.id.session_group_list)?.visibility = View.GONE
        this?.findViewById<BottomAction>(R.id.bottom_action)?.visibility = View.GONE
    }

    /**
     * This is the mirror of the empty state. Each call builds a new adapter over a mutable copy of
     * the groups and attaches a fresh LinearLayoutManager, replacing any earlier list. Nothing is
     * assigned when the view is gone.
     */
    override fun showSessions(sessionsGroups: List<SessionGroupListItem>) {
        view?.findViewById<ConstraintLayout>(R.id.container)?.visibility = View.VISIBLE
        view?.findViewById<AppCompatTextView>(R.id.empty_sessions_message)?.visibility = View.GONE
        view?.findViewById<AppCompatTextView>(R.id.subtitle)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.divisor)?.visibility = View.VISIBLE
        view?.findViewById<RecyclerView>(R.id.session_group_list)?.visibility = View.VISIBLE
        view?.findViewById<BottomAction>(R.id.bottom_action)?.visibility = View.VISIBLE

        view?.let {
            sessionGroupListAdapter = SessionGroupListAdapter(
                sessionsGroups.toMutableList(),
                this@SessionsFragment.viewLifecycleOwner.lifecycleScope
            )

            it.findViewById<RecyclerView>(R.id.session_group_list).apply {
                adapter = sessionGroupListAdapter
                layoutManager = LinearLayoutManager(context)
            }
        }
    }
}

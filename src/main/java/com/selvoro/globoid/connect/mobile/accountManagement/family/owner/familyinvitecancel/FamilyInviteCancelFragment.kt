/*
 * Shows a confirmation screen for cancelling a pending family invite and reports the outcome on
 * the same screen. The member arrives as a parcelable argument. Its email fills the prompt, and
 * its id and email go to the presenter when the primary bottom action is tapped. The presenter
 * calls back showLoading, hideLoading and then showSuccess or showError. These toggle the loading
 * overlay, the main container and a shared feedback scene, and rewrite that scene's icon, texts
 * and buttons for each outcome. The secondary action, success close and error dismiss all navigate
 * back.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familyinvitecancel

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
import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope

import com.selvoro.globoid.connect.R
import com.selvoro.globoid.connect.mobile.accountManagement.AccountManagementBaseFragment
import com.selvoro.globoid.connect.mobile.accountManagement.family.owner.di.FamilyInviteCancelContainer
import com.selvoro.globoid.connect.mobile.accountManagement.family.owner.model.FamilyMemberItem
import com.selvoro.globoid.connect.mobile.components.BottomAction

import kotlinx.coroutines.launch

class FamilyInviteCancelFragment :
    AccountManagementBaseFragment(),
    FamilyInviteCancelContracts.View {

    /**
     * Set in onCreate from the dependency container; nullable, so calls through it are skipped
     * while it is unset.
     */
    override var presenter: FamilyInviteCancelContracts.Presenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so it already exists for anything the base class runs
        // during creation.
        presenter = FamilyInviteCancelContainer(
            this,
            requireActivity()
        ).presenter
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflates without attaching; the toolbar, scroll listener and buttons are wired on this
        // view before it is returned as the fragment's view.
        return inflater.inflate(
            R.layout.fragment_family_invite_cancel,
            container,
            false
        ).apply {
            setupToolbar(this, R.drawable.ic_close)
            setUpBottomActionScroll(this)

            // If the argument or the member is missing, the prompt text and submit action stay
            // unset, while the cancel action is still wired below.
            arguments?.let {
                val familyMember: FamilyMemberItem? = it.getParcelable(
                    "familyMemberExtra"
                )
                familyMember?.let { member ->
                    setupText(this, member)
                    setupSubmitButton(this, member)
                }
            }
            setupCancelButton(this)
        }
    }

    private fun setUpBottomActionScroll(view: View) {
        val bottomAction: BottomAction = view.findViewById(R.id.bottom_action)
        val scrollView: NestedScrollView = view.findViewById(R.id.container_scroll)
        bottomAction.setUpScrollListenerForBottomShadow(scrollView)
    }

    private fun setupText(view: View, familyMemberItem: FamilyMemberItem) {
        val text = view.findViewById<AppCompatTextView>(R.id.text)
        // The member's email is formatted into the string resource, and the result is parsed as
        // HTML so markup in the resource is rendered.
        text.text = HtmlCompat.fromHtml(
            getString(R.string.family_invite_cancel_text, familyMemberItem.email),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    }

    private fun setupSubmitButton(
        view: View,
        familyMemberItem: FamilyMemberItem
    ) {
        view.findViewById<BottomAction>(R.id.bottom_action)
            .setPrimaryActionOnClickListener {
                submitInviteCancel(familyMemberItem.id, familyMemberItem.email)
            }
    }

    private fun setupCancelButton(view: View) {
        view.findViewById<BottomAction>(R.id.bottom_action)
            .setSecondActionOnClickListener {
                activity?.onBackPressed()
            }
    }

    /**
     * A null id or email makes the call do nothing. The coroutine runs in the fragment's lifecycle
     * scope, so it is cancelled when that lifecycle ends, and the presenter rethrows that
     * cancellation rather than reporting it as an error.
     */
    private fun submitInviteCancel(
        id: String?,
        email: String?
    ) {
        if (id != null && email != null) {
            lifecycleScope.launch {
                presenter?.submitInviteCancel(
                    id = id,
                    email = email
                )
            }
        }
    }

    /**
     * Hides both the prompt container and any earlier feedback scene, so a retry from the error
     * scene returns to a plain loading state.
     */
    override fun showLoading() {
        view?.findViewById<RelativeLayout>(R.id.loading)?.visibility = View.VISIBLE
        getView()?.findViewById<View>(R.id.feedback_scene)?.visibility = View.GONE
        getView()?.findViewById<ConstraintLayout>(R.id.container)?.visibility = View.GONE
    }

    /**
     * Leaves the container hidden; the presenter follows with showSuccess or showError, which
     * reveals the feedback scene instead.
     */
    override fun hideLoading() {
        view?.findViewById<RelativeLayout>(R.id.loading)?.visibility = View.GONE
    }

    override fun showSuccess(email: String) {
        getView()?.findViewById<View>(R.id.feedback_scene)?.visibility = View.VISIBLE
        buildSuccessFeedbackScene(email)
    }

    private fun buildSuccessFeedbackScene(email: String) {
        // Skipped entirely when the fragment has no context, leaving the feedback scene visible
        // but unfilled.
        context?.let { context ->
            view?.findViewById<ImageView?>(R.id.feedback_scene_icon)?.apply {
                setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_feedback_success
                    )
                )
            }

            getView()?.findViewById<AppCompatTextView?>(R.id.feedback_scene_title)?.text =
                getString(R.string.family_invite_cancel_success_title)

            getView()?.findViewById<AppCompatTextView?>(R.id.feedback_scene_message)?.text =
                HtmlCompat.fromHtml(
                    getString(R.string.family_invite_cancel_success_text, email),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )

            // The action button is shared with the error scene, so its label, visibility and
            // listener are all reset here to close.
            getView()?.findViewById<AppCompatButton?>(R.id.feedback_scene_action)?.text =
                getString(R.string.feedback_message_close_label)

            getView()?.findViewById<AppCompatButton?>(R.id.feedback_scene_action)?.visibility =
                View.VISIBLE

            getView()?.findViewById<AppCompatButton?>(R.id.feedback_scene_action)?.setOnClickListener {
                activity?.onBackPressed()
            }
        }
    }

    override fun showError(
        id: String,
        email: String
    ) {
        getView()?.findViewById<View>(R.id.feedback_scene)?.visibility = View.VISIBLE
        buildErrorFeedbackScene(id, email)
    }

    private fun buildErrorFeedbackScene(
        id: String,
        email: String
    ) {
        context?.let { context ->
            view?.findViewById<ImageView?>(R.id.feedback_scene_icon)?.apply {
                setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_feedback_error
                    )
                )
            }

            getView()?.findViewById<AppCompatTextView?>(R.id.feedback_scene_title)?.text =
                getString(R.string.family_invite_cancel_error_title)

            getView()?.findViewById<AppCompatTextView?>(R.id.feedback_scene_message)?.text =
                HtmlCompat.fromHtml(
                    getString(R.string.family_invite_cancel_error_text, email),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )

            getView()?.findViewById<AppCompatButton?>(R.id.feedback_scene_action)?.text =
                getString(R.string.feedback_message_retry_label)

            getView()?.findViewById<AppCompatButton?>(R.id.feedback_scene_action)?.visibility =
                View.VISIBLE

            // Retry resubmits the same id and email; the presenter's showLoading then hides this
            // scene again.
            getView()?.findViewById<AppCompatButton?>(R.id.feedback_scene_action)?.setOnClickListener {
                submitInviteCancel(id, email)
            }

            getView()?.findViewById<AppCompatTextView?>(R.id.feedback_scene_dismiss)?.visibility =
                View.VISIBLE

            getView()?.findViewById<AppCompatTextView?>(R.id.feedback_scene_dismiss)?.text =
                getString(R.string.feedback_message_cancel_label)

            // Dismiss leaves the screen without retrying.
            getView()?.findViewById<AppCompatTextView?>(R.id.feedback_scene_dismiss)?.setOnClickListener {
                activity?.onBackPressed()
            }
        }
    }
}

/*
 * Screen where a family member confirms leaving a family, acting as the contract's View. The
 * FamilyMemberLeaveInfo passed in the arguments supplies the owner id for the primary button and
 * is handed to the presenter, which sets the subtitle through one of the four show*Text callbacks.
 * Submitting and retrying both run presenter.submitLeave in the view lifecycle scope. Results swap
 * the main container for one shared feedback scene, which is filled in either for success or for
 * error.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.member.leave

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
import com.selvoro.globoid.connect.R
import com.selvoro.globoid.connect.core.view.components.HtmlTextView
import com.selvoro.globoid.connect.mobile.accountManagement.AccountManagementBaseFragment
import com.selvoro.globoid.connect.mobile.accountManagement.family.member.di.FamilyMemberLeaveContainer
import com.selvoro.globoid.connect.mobile.accountManagement.family.member.model.FamilyMemberLeaveInfo
import com.selvoro.globoid.connect.mobile.components.BottomAction
import kotlinx.coroutines.launch

class FamilyMemberLeaveFragment : AccountManagementBaseFragment(), FamilyMemberLeaveContracts.View {

    /**
     * Nullable, so every call site uses ?. and a call made while it is null does nothing.
     */
    override var presenter: FamilyMemberLeaveContracts.Presenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Only the presenter is kept from the container, which is built from this fragment and its
        // activity; the assignment happens before super.onCreate runs.
        presenter = FamilyMemberLeaveContainer(this, requireActivity()).presenter
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view returned by the base class is discarded; this fragment returns its own inflated
        // layout.
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_family_member_leave, container, false)
        setupToolbar(view, R.drawable.ic_arrow_back)

        val actions = view.findViewById<BottomAction>(R.id.bottom_action)
        val scrollView = view.findViewById<NestedScrollView>(R.id.container_scroll)
        actions.setUpScrollListenerForBottomShadow(scrollView)

        setupCancelButton(view)
        return view
    }


    override fun onStart() {
        super.onStart()
        // Runs on every start, so the click listener and subtitle are set again each time the
        // screen returns. If no info is stored under this key, the primary button gets no listener
        // and no subtitle is set.
        val familyMemberLeaveInfo = arguments?.getParcelable<FamilyMemberLeaveInfo>("familyLeaveMemberValidation")
        familyMemberLeaveInfo?.let { validation ->
            val actions = view?.findViewById<BottomAction>(R.id.bottom_action)
            actions?.setPrimaryActionOnClickListener {
                // Only the owner id is captured for submission; the full info goes to the
                // presenter for the message.
                submitLeaveFamily(validation.owner.id)
            }
            presenter?.setUpValidationMessage(validation)
        }
    }

    private fun setupCancelButton(view: View) {
        val action = view.findViewById<BottomAction>(R.id.bottom_action)
        action.setSecondActionOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                // Goes back through the hosting activity, and does nothing if the fragment is
                // detached.
                activity?.onBackPressed()
            }
        }
    }

    private fun submitLeaveFamily(ownerId: String) {
        // submitLeave is a suspend call, so it runs in the view lifecycle scope and is cancelled
        // when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            presenter?.submitLeave(ownerId)
        }
    }

    override fun showLoading() {
        // Loading hides both the form and any earlier feedback scene, so only the loading layout
        // is shown.
        view?.findViewById<RelativeLayout>(R.id.loading)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.feedback_scene)?.visibility = View.GONE
        view?.findViewById<ConstraintLayout>(R.id.container)?.visibility = View.GONE
    }

    override fun hideLoading() {
        // feedback_scene is left untouched, so after showLoading it stays hidden until showSuccess
        // or showError shows it and hides the container again.
        view?.findViewById<ConstraintLayout>(R.id.container)?.visibility = View.VISIBLE
        view?.findViewById<RelativeLayout>(R.id.loading)?.visibility = View.GONE
    }

    override fun showSuccess() {
        view?.findViewById<View>(R.id.feedback_scene)?.visibility = View.VISIBLE
        view?.findViewById<ConstraintLayout>(R.id.container)?.visibility = View.GONE
        buildSuccessFeedbackScene()
    }

    override fun showDefaultText(ownerName: String) {
        view?.findViewById<HtmlTextView>(R.id.subtitle)?.setHtmlText(getString(R.string.family_member_leave_text, ownerName))
    }

    override fun showEmailText(email: String, ownerName: String) {
        // The string format takes the owner name first and the email second, which is the reverse
        // of the parameter order.
        view?.findViewById<HtmlTextView>(R.id.subtitle)?.setHtmlText(getString(R.string.family_member_leave_with_email_text, ownerName, email))
    }

    override fun showProviderText(ownerName: String) {
        view?.findViewById<HtmlTextView>(R.id.subtitle)?.setHtmlText(getString(R.string.family_member_leave_with_provider_text, ownerName))
    }

    override fun showEmailAndProviderText(email: String, ownerName: String) {
        view?.findViewById<HtmlTextView>(R.id.subtitle)?.setHtmlText(
            getString(R.string.family_member_leave_with_email_and_provider_text, ownerName, email)
        )
    }

    private fun buildSuccessFeedbackScene() {
        // If the fragment has no context, the scene is already visible from showSuccess but is not
        // filled in.
        val context = context ?: return
        view?.findViewById<ImageView>(R.id.feedback_scene_icon)?.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ic_feedback_success)
        )
        view?.findViewById<AppCompatTextView>(R.id.feedback_scene_title)?.text =
            getString(R.string.family_member_leave_success_title)
        view?.findViewById<AppCompatTextView>(R.id.feedback_scene_message)?.text =
            getString(R.string.family_member_leave_success_text)
        view?.findViewById<AppCompatButton>(R.id.feedback_scene_action)?.text =
            getString(R.string.feedback_message_close_label)
        // The success and error scenes share the same views, so every field is set again here,
        // including hiding the dismiss link that the error scene makes visible.
        view?.findViewById<AppCompatButton>(R.id.feedback_scene_action)?.visibility = View.VISIBLE
        view?.findViewById<AppCompatTextView>(R.id.feedback_scene_dismiss)?.visibility = View.GONE
        view?.findViewById<AppCompatButton>(R.id.feedback_scene_action)?.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    /**
     * ownerId is passed on so that the retry button resubmits the leave for the same owner.
     */
    override fun showError(ownerId: String) {
        view?.findViewById<View>(R.id.feedback_scene)?.visibility = View.VISIBLE
        view?.findViewById<ConstraintLayout>(R.id.container)?.visibility = View.GONE
        buildErrorFeedbackScene(ownerId)
    }

    private fun buildErrorFeedbackScene(ownerId: String) {
        val context = context ?: return

        view?.findViewById<ImageView>(R.id.feedback_scene_icon)?.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ic_feedback_error)
        )
        view?.findViewById<AppCompatTextView>(R.id.feedback_scene_title)?.text =
            getString(R.string.family_member_leave_error_title)
        view?.findViewById<AppCompatTextView>(R.id.feedback_scene_message)?.text =
            getString(R.string.family_member_leave_error_text)
        view?.findViewById<AppCompatButton>(R.id.feedback_scene_action)?.text =
            getString(R.string.feedback_message_retry_label)
        view?.findViewById<AppCompatButton>(R.id.feedback_scene_action)?.visibility = View.VISIBLE
        // Retry goes through the same path as the primary button. setOnClickListener replaces any
        // earlier listener, so repeated errors do not stack handlers.
        view?.findViewById<AppCompatButton>(R.id.feedback_scene_action)?.setOnClickListener {
            submitLeaveFamily(ownerId)
        }
        view?.findViewById<AppCompatTextView>(R.id.feedback_scene_dismiss)?.visibility = View.VISIBLE
        view?.findViewById<AppCompatTextView>(R.id.feedback_scene_dismiss)?.text =
            getString(R.string.feedback_message_cancel_label)
        // Cancel leaves the screen through the activity instead of retrying.
        view?.findViewById<AppCompatTextView>(R.id.feedback_scene_dismiss)?.setOnClickListener {
            activity?.onBackPressed()
        }
    }
}

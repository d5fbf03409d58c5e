/*
 * Shows the screen that resends a family invite and then reports how it went. When the view is
 * created, the fragment reads the member from its arguments and passes the id and email to the
 * presenter in a coroutine tied to the view lifecycle. The presenter calls back showLoading,
 * hideLoading and then showSuccess or showError. Both outcomes fill the same feedback scene views,
 * so each builder sets every view it relies on. The error scene's retry button repeats the same
 * submission.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familyinviteresend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import com.selvoro.globoid.connect.R
import com.selvoro.globoid.connect.mobile.accountManagement.AccountManagementBaseFragment
import com.selvoro.globoid.connect.mobile.accountManagement.family.owner.di.FamilyInviteResendContainer
import com.selvoro.globoid.connect.mobile.accountManagement.family.owner.model.FamilyMemberItem
import kotlinx.coroutines.launch

internal class FamilyInviteResendFragment : AccountManagementBaseFragment(), FamilyInviteResendContracts.View {

    override var presenter: FamilyInviteResendContracts.Presenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter stays null until this line. Every later call on it is null-safe, so an
        // unset presenter means nothing is submitted.
        presenter = FamilyInviteResendContainer(this, requireActivity()).presenter
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        val fragmentView = inflater.inflate(R.layout.fragment_family_invite_resend, container, false)
        setupToolbar(fragmentView, R.drawable.ic_close)

        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The resend starts by itself each time the view is created. With no arguments or no
        // "familyMemberExtra" item, nothing is submitted.
        arguments?.getParcelable<FamilyMemberItem>("familyMemberExtra")?.let { item ->
            submitInviteResend(item.id, item.email)
        }
    }

    private fun submitInviteResend(id: String?, email: String?) {
        // A null id or email drops the request without any feedback.
        if (id != null && email != null) {
            // Launching in the view lifecycle scope cancels the request when the view is
            // destroyed. The presenter rethrows that cancellation rather than showing an error.
            viewLifecycleOwner.lifecycleScope.launch {
                presenter?.submitInviteResend(id, email)
            }
        }
    }

    override fun showLoading() {
        view?.findViewById<RelativeLayout>(R.id.loading)?.visibility = View.VISIBLE
        // Hiding the scene here matters on a retry from the error scene, where only the spinner
        // should then show.
        view?.findViewById<View>(R.id.feedback_scene)?.visibility = View.GONE
    }

    override fun hideLoading() {
        // The feedback scene is left alone here. The presenter follows this call with showSuccess
        // or showError.
        view?.findViewById<RelativeLayout>(R.id.loading)?.visibility = View.GONE
    }

    override fun showSuccess(email: String) {
        view?.findViewById<View>(R.id.feedback_scene)?.visibility = View.VISIBLE
        buildSuccessFeedbackScene(email)
    }

    private fun buildSuccessFeedbackScene(email: String) {
        // Without a context the fragment is detached, so the scene is not filled in.
        val context = context ?: return

        view?.findViewById<ImageView>(R.id.feedback_scene_icon)?.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ic_feedback_success)
        )

        view?.findViewById<AppCompatTextView>(R.id.feedback_scene_title)?.text =
            getString(R.string.family_invite_resend_success_title)

        // The email is formatted into the string resource, and the result is parsed as HTML in
        // legacy mode.
        view?.findViewById<AppCompatTextView>(R.id.feedback_scene_message)?.text = HtmlCompat.fromHtml(
            getString(R.string.family_invite_resend_success_text, email),
            HtmlCompat.FROM_HTML_MODE_LEGACY,
        )

        view?.findViewById<AppCompatButton>(R.id.feedback_scene_action)?.text =
            getString(R.string.feedback_message_close_label)
        view?.findViewById<AppCompatButton>(R.id.feedback_scene_action)?.visibility = View.VISIBLE
        // The error scene may have shown the dismiss link on an earlier attempt, so it is hidden
        // here.
        view?.findViewById<AppCompatTextView>(R.id.feedback_scene_dismiss)?.visibility = View.GONE
        // On success the single action closes the screen through back navigation.
        view?.findViewById<AppCompatButton>(R.id.feedback_scene_action)?.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    override fun showError(id: String, email: String) {
        view?.findViewById<View>(R.id.feedback_scene)?.visibility = View.VISIBLE
        buildErrorFeedbackScene(id, email)
    }

    private fun buildErrorFeedbackScene(id: String, email: String) {
        val context = context ?: return

        view?.findViewById<ImageView>(R.id.feedback_scene_icon)?.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ic_feedback_error)
        )

        view?.findViewById<AppCompatTextView>(R.id.feedback_scene_title)?.text =
            getString(R.string.family_invite_resend_error_title)

        view?.findViewById<AppCompatTextView>(R.id.feedback_scene_message)?.text = HtmlCompat.fromHtml(
            getString(R.string.family_invite_resend_error_text, email),
            HtmlCompat.FROM_HTML_MODE_LEGACY,
        )

        view?.findViewById<AppCompatButton>(R.id.feedback_scene_action)?.text =
            getString(R.string.feedback_message_retry_label)
        view?.findViewById<AppCompatButton>(R.id.feedback_scene_action)?.visibility = View.VISIBLE
        view?.findViewById<AppCompatButton>(R.id.feedback_scene_action)?.setOnClickListener {
            // The retry reuses the same id and email and goes through the same null check and
            // lifecycle-bound launch.
            submitInviteResend(id, email)
        }

        // The dismiss link is made visible only here. The success scene hides it.
        view?.findViewById<AppCompatTextView>(R.id.feedback_scene_dismiss)?.visibility = View.VISIBLE
        view?.findViewById<AppCompatTextView>(R.id.feedback_scene_dismiss)?.text =
            getString(R.string.feedback_message_cancel_label)
        view?.findViewById<AppCompatTextView>(R.id.feedback_scene_dismiss)?.setOnClickListener {
            activity?.onBackPressed()
        }
    }
}

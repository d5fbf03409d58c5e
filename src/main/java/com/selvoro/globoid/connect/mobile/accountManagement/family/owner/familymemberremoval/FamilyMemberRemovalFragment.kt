/*
 * Shows a confirmation screen for removing one family member, read from the "familyMemberExtra"
 * parcelable argument, and hands the removal itself to a presenter. onCreate builds the presenter,
 * onCreateView fills in the member's name and email and wires the bottom action buttons, and
 * onStart asks the presenter to start for that member. The presenter then calls back into the show
 * and hide methods to switch between the loading view, the main container and a feedback scene,
 * and to pick one of four explanatory texts. The success and error results reuse the same feedback
 * scene views, so each build method sets the icon, title, message, action button and dismiss link
 * itself.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familymemberremoval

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
import com.selvoro.globoid.connect.core.view.components.HtmlTextView
import com.selvoro.globoid.connect.mobile.accountManagement.AccountManagementBaseFragment
import com.selvoro.globoid.connect.mobile.accountManagement.family.owner.di.FamilyMemberRemovalContainer
import com.selvoro.globoid.connect.mobile.accountManagement.family.owner.model.FamilyMemberItem
import com.selvoro.globoid.connect.mobile.components.BottomAction
import kotlinx.coroutines.launch

internal class FamilyMemberRemovalFragment :
    AccountManagementBaseFragment(),
    FamilyMemberRemovalContracts.View {

    override var presenter: FamilyMemberRemovalContracts.Presenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter is built once per fragment instance, with this fragment as its view and
        // the host activity as context. Until this runs it stays null, which is why every call
        // below goes through ?.
        presenter = FamilyMemberRemovalContainer(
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
        return inflater.inflate(R.layout.fragment_family_member_removal, container, false).apply {
            setupToolbar(this, R.drawable.ic_close)
            // If the argument is missing, the name and email stay blank and the primary button
            // gets no listener. The scroll shadow and the cancel button are still wired below.
            arguments?.getParcelable<FamilyMemberItem>("familyMemberExtra")?.let {
                setupUserInfo(this, it)
                setupSubmitButton(this, it)
            }

            val bottomAction = findViewById<BottomAction>(R.id.bottom_action)
            val containerScroll = findViewById<NestedScrollView>(R.id.container_scroll)

            // Ties the bottom action's shadow to the scroll position of the content above it.
            bottomAction.setUpScrollListenerForBottomShadow(containerScroll)
            setupCancelButton(this)
        }
    }

    override fun onStart() {
        super.onStart()
        // Launched on the view lifecycle scope, so the coroutine is cancelled when the view is
        // destroyed. It runs on every onStart, so the presenter's start is called again each time
        // the fragment becomes visible.
        viewLifecycleOwner.lifecycleScope.launch {
            arguments?.getParcelable<FamilyMemberItem>("familyMemberExtra")?.let {
                presenter?.start(
                    id = it.id,
                    email = it.email
                )
            }
        }
    }

    private fun setupUserInfo(view: View, familyMemberItem: FamilyMemberItem) {
        view.findViewById<AppCompatTextView>(R.id.user_name).text = familyMemberItem.name
        view.findViewById<AppCompatTextView>(R.id.user_email).text = familyMemberItem.email
    }

    private fun setupSubmitButton(view: View, familyMemberItem: FamilyMemberItem) {
        view.findViewById<BottomAction>(R.id.bottom_action).setPrimaryActionOnClickListener {
            submitMemberRemoval(
                id = familyMemberItem.id,
                email = familyMemberItem.email
            )
        }
    }

    private fun setupCancelButton(view: View) {
        view.findViewById<BottomAction>(R.id.bottom_action).setSecondActionOnClickListener {
            activity?.onBackPressed()
        }
    }

    private fun submitMemberRemoval(id: String?, email: String?) {
        // A null id or email makes the tap do nothing: no loading is shown and the presenter is
        // not called.
        if (id != null && email != null) {
            viewLifecycleOwner.lifecycleScope.launch {
                presenter?.submitMemberRemoval(
                    id = id,
                    email = email,
                )
            }
        }
    }

    /**
     * Hiding the feedback scene here clears any earlier error when a retry starts loading again.
     */
    override fun showLoading() {
        view?.findViewById<RelativeLayout>(R.id.loading)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.feedback_scene)?.visibility = View.GONE
        view?.findViewById<ConstraintLayout>(R.id.container)?.visibility = View.GONE
    }

    /**
     * The feedback scene is not touched here, so whatever visibility it had before stays as it
     * was.
     */
    override fun showContainer() {
        view?.findViewById<RelativeLayout>(R.id.loading)?.visibility = View.GONE
        view?.findViewById<ConstraintLayout>(R.id.container)?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        view?.findViewById<RelativeLayout>(R.id.loading)?.visibility = View.GONE
    }

    /**
     * Only reveals and fills the scene. The loading and container views keep whatever state
     * earlier calls gave them.
     */
    override fun showSuccess(email: String) {
        view?.findViewById<View>(R.id.feedback_scene)?.visibility = View.VISIBLE
        buildSuccessFeedbackScene(email)
    }

    override fun showDefaultText() {
        // Each of the four text methods replaces the same HtmlTextView's content, so the last call
        // wins. The email variants pass the email as the string's format argument.
        view?.findViewById<HtmlTextView>(R.id.member_removal_text)?.setHtmlText(
            getString(R.string.family_member_removal_text)
        )
    }

    override fun showEmailText(email: String) {
        view?.findViewById<HtmlTextView>(R.id.member_removal_text)?.setHtmlText(
            getString(R.string.family_member_removal_with_email_text, email)
        )
    }

    override fun showProviderText() {
        view?.findViewById<HtmlTextView>(R.id.member_removal_text)?.setHtmlText(
            getString(R.string.family_member_removal_with_provider_text)
        )
    }

    override fun showEmailAndProviderText(email: String) {
        view?.findViewById<HtmlTextView>(R.id.member_removal_text)?.setHtmlText(
            getString(R.string.family_member_removal_with_email_and_provider_text, email)
        )
    }

    private fun buildSuccessFeedbackScene(email: String) {
        // If the fragment is detached, this returns early and the scene stays visible but is not
        // filled.
        val context = context ?: return

        view?.findViewById<ImageView>(R.id.feedback_scene_icon)?.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ic_feedback_success)
        )
        view?.findViewById<AppCompatTextView>(R.id.feedback_scene_title)?.text =
            getString(R.string.family_member_removal_success_title)
        view?.findViewById<AppCompatTextView>(R.id.feedback_scene_message)?.text =
            HtmlCompat.fromHtml(
                getString(R.string.family_member_removal_success_text, email),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        // On success the action button only closes the screen, the same way the cancel button
        // does.
        view?.findViewById<AppCompatButton>(R.id.feedback_scene_action)?.text =
            getString(R.string.feedback_message_close_label)
        view?.findViewById<AppCompatButton>(R.id.feedback_scene_action)?.visibility = View.VISIBLE
        // The dismiss link is hidden here because the error scene may have made it visible
        // earlier.
        view?.findViewById<AppCompatTextView>(R.id.feedback_scene_dismiss)?.visibility = View.GONE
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

        // Every part of the shared scene is set here, so no text or listener from a success scene
        // shown earlier carries over.
        view?.findViewById<ImageView>(R.id.feedback_scene_icon)?.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ic_feedback_error)
        )
        view?.findViewById<AppCompatTextView>(R.id.feedback_scene_title)?.text =
            getString(R.string.family_member_removal_error_title)
        view?.findViewById<AppCompatTextView>(R.id.feedback_scene_message)?.text =
            HtmlCompat.fromHtml(
                getString(R.string.family_member_removal_error_text, email),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        view?.findViewById<AppCompatButton>(R.id.feedback_scene_action)?.text =
            getString(R.string.feedback_message_retry_label)
        view?.findViewById<AppCompatButton>(R.id.feedback_scene_action)?.visibility = View.VISIBLE
        view?.findViewById<AppCompatButton>(R.id.feedback_scene_action)?.setOnClickListener {
            submitMemberRemoval(id, email)
        }
        // Only the error scene shows the dismiss link. The success scene hides it.
        view?.findViewById<AppCompatTextView>(R.id.feedback_scene_dismiss)?.visibility =
            View.VISIBLE
        view?.findViewById<AppCompatTextView>(R.id.feedback_scene_dismiss)?.text =
            getString(R.string.feedback_message_cancel_label)
        // Dismissing leaves the error unresolved and closes the screen the same way as cancel.
        view?.findViewById<AppCompatTextView>(R.id.feedback_scene_dismiss)?.setOnClickListener {
            activity?.onBackPressed()
        }
    }
}

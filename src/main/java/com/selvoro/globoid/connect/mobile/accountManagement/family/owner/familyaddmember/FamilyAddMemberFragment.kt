/*
 * Runs the screen where an email address is entered and sent as a family member invite, as the
 * View side of a presenter contract. A click on the primary bottom action hides the keyboard,
 * reads the email field and passes it to the presenter inside a coroutine, and the presenter can
 * then call the show and hide methods here. All result screens share one set of feedback_scene
 * views, and each build method rewrites the icon, title, code, message and both buttons so nothing
 * carries over from the previous result. showLoading hides the form, and only backToInputScene
 * shows it again.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familyaddmember

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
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
import com.selvoro.globoid.connect.mobile.accountManagement.family.owner.di.FamilyAddMemberContainer
import com.selvoro.globoid.connect.mobile.components.BottomAction
import com.selvoro.globoid.connect.mobile.components.CustomEditText
import kotlinx.coroutines.launch

internal class FamilyAddMemberFragment: AccountManagementBaseFragment(), FamilyAddMemberContracts.View {

    override var presenter: FamilyAddMemberContracts.Presenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter is built before super.onCreate from this fragment and its activity.
        // requireActivity throws if the fragment is not attached, and every later presenter call
        // is null-safe.
        presenter = FamilyAddMemberContainer(this, requireActivity()).presenter

        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The base result is discarded, and only the layout inflated below is returned.
        super.onCreateView(inflater, container, savedInstanceState)

        return inflater.inflate(R.layout.fragment_family_add_member, container, false).apply {
            setupToolbar(this, R.drawable.ic_close)
            val containerScroll: NestedScrollView = findViewById(R.id.container_scroll)
            // The bottom action bar watches this scroll view so it can draw its top shadow.
            findViewById<BottomAction>(R.id.bottom_action).setUpScrollListenerForBottomShadow(containerScroll)

            setupSubmitButtonClickListener(this)
            setupCancelButton(this)
        }
    }

    /**
     * The email is read when the button is clicked, not when the listener is set, so the current
     * field text is sent.
     */
    private fun setupSubmitButtonClickListener(view: View) {
        view.findViewById<BottomAction>(R.id.bottom_action).setPrimaryActionOnClickListener {
            hideKeyBoard()
            val emailAddress = view.findViewById<CustomEditText>(R.id.email_edit_text).value
            submitInvite(emailAddress)
        }
    }

    private fun setupCancelButton(view: View) {
        view.findViewById<BottomAction>(R.id.bottom_action).setSecondActionOnClickListener {
            activity?.onBackPressed()
        }
    }

    /**
     * Launching in the view lifecycle scope cancels any suspension in the presenter call once the
     * view is destroyed. Retry buttons call this with the email captured when the error was shown,
     * not with the current field text.
     */
    private fun submitInvite(email: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            presenter?.submitInvite(email)
        }
    }

    /**
     * Nothing happens if there is no view or no input method service. The flag 0 hides the
     * keyboard with no extra conditions.
     */
    private fun hideKeyBoard() {
        view?.let {
            val manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            manager?.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    /**
     * Only marks the field with an error, without changing which scene is visible.
     */
    override fun showInvalidEmailErrorMessage() {
        view?.findViewById<CustomEditText>(R.id.email_edit_text)?.apply {
            error = getString(R.string.family_add_member_error_message)
        }
    }

    /**
     * Hides both the form and any earlier feedback scene, so only the spinner is visible until a
     * show method reveals a result.
     */
    override fun showLoading() {
        view?.findViewById<RelativeLayout>(R.id.loading)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.feedback_scene)?.visibility = View.GONE
        view?.findViewById<ConstraintLayout>(R.id.container)?.visibility = View.GONE
    }

    /**
     * Only the spinner is hidden, and the form container stays gone after a load.
     */
    override fun hideLoading() {
        view?.findViewById<RelativeLayout>(R.id.loading)?.visibility = View.GONE
    }

    /**
     * The scene is made visible before it is filled. If context is null, it shows whatever the
     * last build left in it.
     */
    override fun showSuccess(email: String) {
        view?.findViewById<View>(R.id.feedback_scene)?.visibility = View.VISIBLE
        buildSuccessFeedbackScene(email)
    }

    private fun buildSuccessFeedbackScene(email: String) {
        context?.let { context ->
            view?.findViewById<ImageView>(R.id.feedback_scene_icon)
                ?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_feedback_success))
            view?.findViewById<AppCompatTextView>(R.id.feedback_scene_title)
                ?.text = getString(R.string.family_add_member_success_title)
            // The code and dismiss views are hidden because an earlier error on this shared scene
            // may have shown them.
            view?.findViewById<AppCompatTextView>(R.id.feedback_scene_code)?.visibility = View.GONE
            view?.findViewById<AppCompatTextView>(R.id.feedback_scene_dismiss)?.visibility = View.GONE
            // The email is put into the string resource and the result is parsed as HTML in legacy
            // mode, so markup in the resource is rendered.
            view?.findViewById<AppCompatTextView>(R.id.feedback_scene_message)
                ?.text = HtmlCompat.fromHtml(
                    getString(
                        R.string.family_add_member_success_text, email
                    ), HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            view?.findViewById<AppCompatButton>(R.id.feedback_scene_action)?.text =
                getString(R.string.feedback_message_close_label)
            view?.findViewById<AppCompatButton>(R.id.feedback_scene_action)?.visibility =
                View.VISIBLE
            // On success the single action closes the screen through back navigation.
            view?.findViewById<AppCompatButton>(R.id.feedback_scene_action)?.setOnClickListener { activity?.onBackPressed() }
        }
    }

    override fun showDefaultError(email: String) {
        buildDefaultErrorFeedbackScene(email)
        view?.findViewById<View>(R.id.feedback_scene)?.visibility = View.VISIBLE
    }

    private fun buildDefaultErrorFeedbackScene(email: String) {
        context?.let { context ->
            view?.findViewById<ImageView>(R.id.feedback_scene_icon)
                ?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_feedback_error))
            view?.findViewById<AppCompatTextView>(R.id.feedback_scene_title)?.text =
                getString(R.string.family_add_member_error_title)

            view?.findViewById<AppCompatTextView>(R.id.feedback_scene_code)?.visibility = View.GONE
            view?.findViewById<AppCompatTextView>(R.id.feedback_scene_message)?.text = HtmlCompat.fromHtml(
                getString(
                    R.string.family_add_member_error_text, email
                ), HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            view?.findViewById<AppCompatButton>(R.id.feedback_scene_action)?.text =
                getString(R.string.feedback_message_retry_label)
            view?.findViewById<AppCompatButton>(R.id.feedback_scene_action)?.visibility =
                View.VISIBLE
            // Retry sends the same email again through the normal submit path.
            view?.findViewById<AppCompatButton>(R.id.feedback_scene_action)?.setOnClickListener {
                submitInvite(email)
            }
            // Error scenes also offer a dismiss link that leaves the screen.
            view?.findViewById<AppCompatTextView>(R.id.feedback_scene_dismiss)?.visibility = View.VISIBLE
            view?.findViewById<AppCompatTextView>(R.id.feedback_scene_dismiss)?.text = getString(R.string.feedback_message_cancel_label)
            view?.findViewById<AppCompatTextView>(R.id.feedback_scene_dismiss)?.setOnClickListener { activity?.onBackPressed() }
        }
    }

    /**
     * Unlike the default error, this scene shows the given code and the raw message text.
     */
    override fun showCustomError(email: String, code: String, message: String) {
        val title = getString(R.string.family_add_member_custom_error_title)
        val buttonText = getString(R.string.feedback_message_retry_label)

        buildCustomErrorFeedbackScene(code, title, message, buttonText) {
            submitInvite(email)
        }
        view?.findViewById<View>(R.id.feedback_scene)?.visibility = View.VISIBLE
    }

    /**
     * No code is passed, so the empty default hides the code line. The action returns to the form
     * for a different address instead of retrying.
     */
    override fun showForbiddenInviteError(email: String) {
        val title = getString(R.string.family_add_member_custom_error_title)
        val message = getString(R.string.family_add_member_forbidden_error_text, email)
        val buttonText = getString(R.string.family_add_member_error_retry_another_email_label)

        buildCustomErrorFeedbackScene(
            title = title,
            message = message,
            principalButtonText = buttonText,
            principalButtonAction = { backToInputScene() }
        )
        view?.findViewById<View>(R.id.feedback_scene)?.visibility = View.VISIBLE
    }

    /**
     * Reverses showLoading, which hid the container, and clears the field so the refused address
     * is not sent again by accident.
     */
    private fun backToInputScene() {
        view?.findViewById<View>(R.id.feedback_scene)?.visibility = View.GONE
        view?.findViewById<ConstraintLayout>(R.id.container)?.visibility = View.VISIBLE
        view?.findViewById<CustomEditText>(R.id.email_edit_text)?.clearText()
    }

    /**
     * code defaults to empty, and an empty code hides the code line.
     */
    private fun buildCustomErrorFeedbackScene(
        code: String = "",
        title: String,
        message: String,
        principalButtonText: String,
        principalButtonAction: () -> Unit
    ) {
        context?.let { context ->
            view?.findViewById<ImageView>(R.id.feedback_scene_icon)
                ?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_feedback_error))
            view?.findViewById<AppCompatTextView>(R.id.feedback_scene_title)?.text = title
            view?.findViewById<AppCompatTextView>(R.id.feedback_scene_code)?.apply {
                // The code text is still formatted when it is empty. For example, code "" yields
                // the resource text with an empty code, but the view is GONE.
                visibility = if (code.isEmpty()) View.GONE else View.VISIBLE
                setText(getString(R.string.family_add_member_error_code, code))
            }
            view?.findViewById<AppCompatTextView>(R.id.feedback_scene_message)
                ?.text = HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY)
            view?.findViewById<AppCompatButton>(R.id.feedback_scene_action)?.text = principalButtonText
            view?.findViewById<AppCompatButton>(R.id.feedback_scene_action)?.visibility = View.VISIBLE
            // The action runs whatever lambda the caller passed, either a retry of the same email
            // or a return to the form.
            view?.findViewById<AppCompatButton>(R.id.feedback_scene_action)?.setOnClickListener {
                principalButtonAction()
            }
            // Custom error scenes always show the cancel link, which triggers back navigation.
            view?.findViewById<AppCompatTextView>(R.id.feedback_scene_dismiss)?.apply {
                visibility = View.VISIBLE
                text = getString(R.string.feedback_message_cancel_label)
                setOnClickListener { activity?.onBackPressed() }
            }
        }
    }
}

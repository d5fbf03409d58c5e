/*
 * Runs a change-password screen that collects three password fields, hands them to a presenter and
 * switches between form, loading and feedback panels as the presenter calls back. The presenter is
 * built in onCreate, and the arguments may carry a GloboIDUser whose name and photo fill the
 * header. Tapping the primary bottom action builds a ChangePasswordForm and logs a hit event. It
 * then launches the presenter's suspend submit in the view lifecycle scope and hides the keyboard.
 * Presenter callbacks set field errors or toggle the loading, container and feedback_scene views,
 * and the error scene keeps the form so its retry button resubmits the same values.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.changePassword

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
import androidx.lifecycle.lifecycleScope
import com.selvoro.globoid.connect.R
import com.selvoro.globoid.connect.core.model.GloboIDUser
import com.selvoro.globoid.connect.core.view.components.UserAvatarImageView
import com.selvoro.globoid.connect.mobile.accountManagement.AccountManagementBaseFragment
import com.selvoro.globoid.connect.mobile.accountManagement.changePassword.model.ChangePasswordForm
import com.selvoro.globoid.connect.mobile.accountManagement.di.ChangePasswordContainer
import com.selvoro.globoid.connect.mobile.components.BottomAction
import com.selvoro.globoid.connect.mobile.components.CustomEditText
import kotlinx.coroutines.launch

class ChangePasswordFragment: AccountManagementBaseFragment(), ChangePasswordContracts.View {

    override var presenter: ChangePasswordContracts.Presenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter is set before super.onCreate, so it is already non-null for anything that
        // runs from the base class's onCreate onward.
        presenter = ChangePasswordContainer(this, requireActivity()).presenter

        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The base class's returned view is ignored; only the layout inflated below is returned.
        super.onCreateView(inflater, container, savedInstanceState)

        // attachToRoot is false because the fragment machinery attaches the returned view to its
        // container itself.
        val view = inflater.inflate(R.layout.fragment_account_management_change_password, container, false)
        setupToolbar(view, R.drawable.ic_close)

        // With no arguments the header keeps whatever the layout defines.
        arguments?.let {
            setupHeader(view, it)
        }

        view.findViewById<BottomAction>(R.id.bottom_action).setUpScrollListenerForBottomShadow(view.findViewById(R.id.container_scroll))
        view.findViewById<BottomAction>(R.id.bottom_action).setPrimaryActionOnClickListener {
            // The three values are read when the button is tapped, so each tap submits what is
            // typed at that moment.
            submitChangePassword(
                ChangePasswordForm(
                    view.findViewById<CustomEditText>(R.id.current_password).value,
                    view.findViewById<CustomEditText>(R.id.new_password).value,
                    view.findViewById<CustomEditText>(R.id.new_password_confirmation).value
                )
            )

            // The submit was only launched, not awaited, so the keyboard is hidden right away
            // while the request may still be running.
            hideKeyBoard()
        }

        return view
    }

    override fun onStart() {
        super.onStart()

        // onStart runs each time the fragment becomes started again, so the screen-view event is
        // published on every return, not just the first.
        presenter?.publishScreenViewEvent()
    }

    private fun setupHeader(view: View, bundle: Bundle) {
        // The avatar gets the view-lifecycle scope even when no user extra is present below.
        view.findViewById<UserAvatarImageView>(R.id.profile_image).setScope(viewLifecycleOwner.lifecycleScope)

        // The key must match the one the caller put in the arguments; a missing key leaves this
        // null and the header stays as laid out.
        val globoIdUserExtra: GloboIDUser? = bundle.getParcelable("globoIdUserExtra")

        globoIdUserExtra?.let {
            populateUserData(
                view,
                it
            )
        }
    }

    private fun populateUserData(view: View, user: GloboIDUser) {
        view.findViewById<AppCompatTextView>(R.id.user_name).text = user.fullName
        view.findViewById<UserAvatarImageView>(R.id.profile_image).setImageUrl(user.photoURL.toString())
        view.findViewById<UserAvatarImageView>(R.id.profile_image).text = user.fullName
    }

    private fun submitChangePassword(changePasswordForm: ChangePasswordForm) {
        // The hit event is logged on every submit, including retries from the error scene.
        presenter?.publishHitEventChangePasswordSaveNewPassword()

        // The coroutine belongs to the view lifecycle, so it is cancelled when the view is
        // destroyed; the view?. chains in the callbacks below tolerate a view that is already
        // gone.
        viewLifecycleOwner.lifecycleScope.launch {
            presenter?.submitChangePassword(changePasswordForm)
        }
    }

    private fun hideKeyBoard() {
        // rootView is this fragment's root view; its window token identifies the window whose
        // keyboard is hidden.
        view?.let { rootView ->
            val systemService =
                this.context?.getSystemService(Context.INPUT_METHOD_SERVICE) ?: return
            // Flag 0 requests no special hide behaviour; if the service is not an
            // InputMethodManager, nothing happens.
            if (systemService is InputMethodManager) systemService.hideSoftInputFromWindow(
                rootView.windowToken,
                0
            )
        }
    }

    /**
     * Each show*ErrorMessage sets the error text on one CustomEditText, and the empty-password
     * text is shared by all three fields; no method in this class clears an error once set.
     */
    override fun showCurrentPasswordEmptyErrorMessage() {
        view?.findViewById<CustomEditText>(R.id.current_password)?.error = getString(R.string.account_management_change_password_empty_password_error_message)
    }

    override fun showCurrentPasswordInvalidErrorMessage() {
        view?.findViewById<CustomEditText>(R.id.current_password)?.error = getString(R.string.account_management_change_password_invalid_password_error_message)
    }

    override fun showPasswordAlreadyUsedErrorMessage() {
        view?.findViewById<CustomEditText>(R.id.new_password)?.error = getString(R.string.account_management_change_password_password_already_used_error_message)
    }

    override fun showNewPasswordEmptyErrorMessage() {
        view?.findViewById<CustomEditText>(R.id.new_password)?.error = getString(R.string.account_management_change_password_empty_password_error_message)
    }

    override fun showNewPasswordEqualsCurrentErrorMessage() {
        view?.findViewById<CustomEditText>(R.id.new_password)?.error = getString(R.string.account_management_change_password_new_password_equals_current_error_message)
    }

    override fun showNewPasswordConfirmationEmptyErrorMessage() {
        view?.findViewById<CustomEditText>(R.id.new_password_confirmation)?.error = getString(
            R.string.account_management_change_password_empty_password_error_message
        )
    }

    override fun showNewPasswordConfirmationNotEqualsErrorMessage() {
        view?.findViewById<CustomEditText>(R.id.new_password_confirmation)?.error = getString(
            R.string.account_management_change_password_password_confirmation_not_equals_error_message
        )
    }

    override fun showNewPasswordInvalidLengthErrorMessage() {
        view?.findViewById<CustomEditText>(R.id.new_password)?.error = getString(R.string.account_management_change_password_new_password_invalid_length_error_message)
    }

    /**
     * showContainer and showLoading each leave exactly one of loading and container visible and
     * hide the feedback scene.
     */
    override fun showContainer() {
        view?.findViewById<RelativeLayout>(R.id.loading)?.visibility = View.GONE
        view?.findViewById<View>(R.id.feedback_scene)?.visibility = View.GONE
        view?.findViewById<ConstraintLayout>(R.id.container)?.visibility = View.VISIBLE
    }

    override fun showLoading() {
        view?.findViewById<RelativeLayout>(R.id.loading)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.feedback_scene)?.visibility = View.GONE
        view?.findViewById<ConstraintLayout>(R.id.container)?.visibility = View.GONE
    }

    /**
     * Only the loading view is hidden here, so container and feedback_scene stay as they were
     * until another callback sets them.
     */
    override fun hideLoading() {
        view?.findViewById<RelativeLayout>(R.id.loading)?.visibility = View.GONE
    }

    /**
     * The scene is made visible before it is filled in; loading and container visibility are left
     * unchanged.
     */
    override fun showSuccess() {
        view?.findViewById<View>(R.id.feedback_scene)?.visibility = View.VISIBLE
        buildSuccessFeedbackScene()
    }

    private fun buildSuccessFeedbackScene() {
        // Without a context the scene stays visible but unfilled.
        val ctx = context ?: return
        view?.findViewById<ImageView>(R.id.feedback_scene_icon)?.setImageDrawable(
            ContextCompat.getDrawable(
                ctx,
                R.drawable.ic_feedback_success
            )
        )

        view?.findViewById<AppCompatTextView>(R.id.feedback_scene_title)?.text = getString(R.string.account_management_change_password_success_title)
        view?.findViewById<AppCompatTextView>(R.id.feedback_scene_message)?.text = getString(R.string.account_management_change_password_success_message)
        view?.findViewById<AppCompatButton>(R.id.feedback_scene_action)?.text = getString(R.string.feedback_message_close_label)
        view?.findViewById<AppCompatButton>(R.id.feedback_scene_action)?.visibility = View.VISIBLE
        // The success scene offers only the close action, which leaves the screen through the
        // activity's back handling.
        view?.findViewById<AppCompatTextView>(R.id.feedback_scene_dismiss)?.visibility = View.GONE
        view?.findViewById<AppCompatButton>(R.id.feedback_scene_action)?.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    /**
     * The form is passed on so the retry button can resend exactly these values.
     */
    override fun showError(changePasswordForm: ChangePasswordForm) {
        view?.findViewById<View>(R.id.feedback_scene)?.visibility = View.VISIBLE
        buildErrorFeedbackScene(changePasswordForm)
    }

    private fun buildErrorFeedbackScene(changePasswordForm: ChangePasswordForm) {
        val ctx = context ?: return

        view?.findViewById<ImageView>(R.id.feedback_scene_icon)?.setImageDrawable(
            ContextCompat.getDrawable(
                ctx,
                R.drawable.ic_feedback_error
            )
        )

        view?.findViewById<AppCompatTextView>(R.id.feedback_scene_title)?.text = getString(R.string.family_add_member_error_title)
        view?.findViewById<AppCompatTextView>(R.id.feedback_scene_message)?.text = getString(R.string.account_management_change_password_error_message)
        view?.findViewById<AppCompatButton>(R.id.feedback_scene_action)?.text = getString(R.string.feedback_message_retry_label)
        view?.findViewById<AppCompatButton>(R.id.feedback_scene_action)?.visibility = View.VISIBLE
        // Retry resends the form captured when the error was shown, not the current field
        // contents. Each build replaces the listener, so only the latest failed form is retried.
        view?.findViewById<AppCompatButton>(R.id.feedback_scene_action)?.setOnClickListener {
            submitChangePassword(changePasswordForm)
        }
        view?.findViewById<AppCompatTextView>(R.id.feedback_scene_dismiss)?.visibility = View.VISIBLE
        view?.findViewById<AppCompatTextView>(R.id.feedback_scene_dismiss)?.text = getString(R.string.feedback_message_cancel_label)
        // Cancel leaves the screen through the activity's back handling instead of retrying.
        view?.findViewById<AppCompatTextView>(R.id.feedback_scene_dismiss)?.setOnClickListener {
            activity?.onBackPressed()
        }
    }
}

/*
 * Builds a form screen for a child profile, under a header that shows the signed-in account, and
 * leaves the submit handling to subclasses. onCreateView inflates the shared layout and then fills
 * the header, sets up the form and wires the bottom action, in that order. The primary action
 * reads the nickname, birthdate and gender into a ProfileForm and passes it to submitProfileForm.
 * Subclasses then drive the screen through the public methods: a loading overlay, per-field error
 * messages, and an error feedback scene whose retry button resubmits the same ProfileForm.
 */
package com.selvoro.globoid.connect.mobile.accountchooser.base.form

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
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import com.selvoro.globoid.connect.R
import com.selvoro.globoid.connect.core.model.GloboIDUser
import com.selvoro.globoid.connect.core.view.components.UserAvatarImageView
import com.selvoro.globoid.connect.mobile.accountchooser.AccountChooserBaseFragment
import com.selvoro.globoid.connect.mobile.accountchooser.base.form.model.ProfileForm
import com.selvoro.globoid.connect.mobile.components.BottomAction
import com.selvoro.globoid.connect.mobile.components.CustomEditText
import com.selvoro.globoid.connect.mobile.components.CustomSpinner

/**
 * Subclasses supply the submit button label through submitButtonTextResourceId and the submit
 * behaviour through submitProfileForm.
 */
abstract class KidProfileFormBaseFragment : AccountChooserBaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view returned by super is not used; this fragment's own layout becomes the view.
        super.onCreateView(inflater, container, savedInstanceState)

        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        val layout = inflater.inflate(R.layout.fragment_kid_profile_form_base, container, false)
        setupToolbarIcon(layout, R.drawable.ic_arrow_back)
        populateHeaderUserData(layout)
        setupForm(layout)
        setupBottomAction(layout)
        return layout
    }

    private fun populateHeaderUserData(layout: View) {
        // With no arguments the header is left unfilled. Arguments that lack the user parcel throw
        // IllegalArgumentException during view creation.
        arguments?.let {
            val globoIdUser: GloboIDUser =
                it.getParcelable("globoIdUserExtra")
                    ?: throw IllegalArgumentException(
                        "The GloboIdUser is a mandatory parameter."
                    )
            // The avatar view is given the view lifecycle's coroutine scope before its image URL
            // and text are set.
            layout.findViewById<UserAvatarImageView>(R.id.subscriber_profile_image)
                .setScope(viewLifecycleOwner.lifecycleScope)
            layout.findViewById<AppCompatTextView>(R.id.subscriber_user_name).text =
                globoIdUser.fullName
            layout.findViewById<UserAvatarImageView>(R.id.subscriber_profile_image).setImageUrl(
                globoIdUser.photoURL.toString(),
            )
            layout.findViewById<UserAvatarImageView>(R.id.subscriber_profile_image).setText(
                globoIdUser.fullName,
            )
        }
    }

    private fun setupForm(layout: View) {
        layout.findViewById<CustomEditText>(R.id.kid_birthdate).setMask("##/####")
        // The abstract property is read here in onCreateView, after the subclass is fully
        // constructed, so a subclass can back it with an initialized property.
        layout.findViewById<BottomAction>(R.id.bottom_action).primaryActionText =
            getString(this.submitButtonTextResourceId)
    }

    abstract val submitButtonTextResourceId: Int

    private fun setupBottomAction(layout: View) {
        // The bottom action's shadow follows the scroll position of container_scroll.
        layout.findViewById<BottomAction>(R.id.bottom_action).setUpScrollListenerForBottomShadow(
            layout.findViewById<NestedScrollView>(R.id.container_scroll)
        )
        layout.findViewById<BottomAction>(R.id.bottom_action).setPrimaryActionOnClickListener {
            // Field values are read at click time and are not validated here. Validation results
            // come back through the show…ErrorMessage methods.
            val profile = ProfileForm(
                layout.findViewById<CustomEditText>(R.id.kid_nickname).value,
                layout.findViewById<CustomEditText>(R.id.kid_birthdate).value,
                layout.findViewById<CustomSpinner>(R.id.kid_gender).value
            )
            submitProfileForm(profile)
            // The keyboard is hidden only after the form has been handed to submitProfileForm.
            hideKeyBoard()
        }
    }

    abstract fun submitProfileForm(profileForm: ProfileForm)

    private fun hideKeyBoard() {
        // Does nothing if the view or context is already gone.
        view?.let { v ->
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    /**
     * Reveals the feedback scene first and then fills its icon, texts and buttons.
     */
    open fun showFormSubmitError(profileForm: ProfileForm) {
        view?.findViewById<View>(R.id.feedback_scene)?.visibility = View.VISIBLE
        buildErrorFeedbackScene(profileForm)
    }

    private fun buildErrorFeedbackScene(profileForm: ProfileForm) {
        // If the fragment is detached and has no context, the scene is shown but left unfilled.
        context?.let { context ->
            view?.findViewById<ImageView>(R.id.feedback_scene_icon)?.setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.ic_feedback_error)
            )
            view?.findViewById<AppCompatTextView>(R.id.feedback_scene_title)?.text =
                getString(R.string.kid_profile_form_error_title)
            view?.findViewById<AppCompatTextView>(R.id.feedback_scene_message)?.text =
                getString(R.string.kid_profile_form_error_message)
            view?.findViewById<AppCompatButton>(R.id.feedback_scene_action)?.text =
                getString(R.string.feedback_message_retry_label)
            view?.findViewById<AppCompatButton>(R.id.feedback_scene_action)?.visibility = View.VISIBLE
            // Retry resubmits the ProfileForm captured at failure time, so edits the user made to
            // the fields afterwards are not picked up. Each failure replaces this listener.
            view?.findViewById<AppCompatButton>(R.id.feedback_scene_action)?.setOnClickListener {
                submitProfileForm(profileForm)
            }
            view?.findViewById<AppCompatTextView>(R.id.feedback_scene_dismiss)?.visibility =
                View.VISIBLE
            view?.findViewById<AppCompatTextView>(R.id.feedback_scene_dismiss)?.text =
                getString(R.string.feedback_message_cancel_label)
            view?.findViewById<AppCompatTextView>(R.id.feedback_scene_dismiss)?.setOnClickListener {
                // Cancel leaves the screen through the activity's back handling.
                activity?.onBackPressed()
            }
        }
    }

    fun showLoading() {
        // The form container and feedback scene are hidden while loading.
        view?.findViewById<RelativeLayout>(R.id.loading)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.feedback_scene)?.visibility = View.GONE
        view?.findViewById<ConstraintLayout>(R.id.container)?.visibility = View.GONE
    }

    fun hideLoading() {
        // Only the overlay is removed; the container and feedback scene keep the visibility that
        // showLoading or showFormSubmitError last gave them.
        view?.findViewById<RelativeLayout>(R.id.loading)?.visibility = View.GONE
    }

    fun showNicknameInvalidLengthErrorMessage() {
        // Each error message is set on the matching input widget and is skipped silently when the
        // view is gone.
        view?.findViewById<CustomEditText>(R.id.kid_nickname)?.error =
            getString(R.string.kid_profile_form_nickname_invalid_length_message)
    }

    fun showNicknameInvalidContentErrorMessage() {
        view?.findViewById<CustomEditText>(R.id.kid_nickname)?.error =
            getString(R.string.kid_profile_form_nickname_invalid_content_message)
    }

    fun showInvalidAgeKidBirthdateErrorMessage() {
        view?.findViewById<CustomEditText>(R.id.kid_birthdate)?.error =
            getString(R.string.kid_profile_form_birthdate_invalid_age_message)
    }

    fun showInvalidBirthdateErrorMessage() {
        view?.findViewById<CustomEditText>(R.id.kid_birthdate)?.error =
            getString(R.string.kid_profile_form_birthdate_invalid_birthdate_message)
    }

    fun showUnselectedGenderErrorMessage() {
        view?.findViewById<CustomSpinner>(R.id.kid_gender)?.error =
            getString(R.string.kid_profile_form_required_field_message)
    }
}

/*
 * Shows a confirmation screen for deleting the kid profile passed in the fragment arguments, then
 * reports the outcome in place. Tapping submit launches the presenter's suspending deletion in the
 * view's lifecycle scope. The view callbacks then switch between the loading spinner and a success
 * or error feedback scene on the same layout. Every navigation forwards the original arguments
 * bundle unchanged, so each destination gets the same user and kid extras. The presenter must
 * exist before any of this, so it is built in onCreate.
 */
package com.selvoro.globoid.connect.mobile.accountchooser.deletekidprofileconfirmation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.selvoro.globoid.connect.R
import com.selvoro.globoid.connect.core.model.GloboIDUser
import com.selvoro.globoid.connect.core.view.components.HtmlTextView
import com.selvoro.globoid.connect.mobile.accountchooser.AccountChooserBaseFragment
import com.selvoro.globoid.connect.mobile.accountchooser.base.grid.model.ProfileGridItemKid
import com.selvoro.globoid.connect.mobile.accountchooser.di.DeleteKidProfileConfirmationContainer
import com.selvoro.globoid.connect.mobile.components.BottomAction
import kotlinx.coroutines.launch

internal class DeleteKidProfileConfirmationFragment : AccountChooserBaseFragment(),
    DeleteKidProfileConfirmationContracts.View {

    /**
     * Nullable, and every use goes through a safe call, so each presenter call is a no-op while
     * this is unset.
     */
    override var presenter: DeleteKidProfileConfirmationContracts.Presenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so the presenter exists before onStart and before any
        // click handler can run.
        presenter = DeleteKidProfileConfirmationContainer(this, requireContext()).presenter
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so the screen view event is published again each time the
        // fragment returns to the foreground.
        presenter?.publishScreenViewEvent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The superclass result is discarded; this fragment inflates and returns its own layout.
        super.onCreateView(inflater, container, savedInstanceState)

        val view = inflater.inflate(R.layout.fragment_delete_kid_profile_confirmation, container, false)

        // With null arguments, setupView is skipped entirely: the text, buttons and back handling
        // stay unset, and only the toolbar icon is configured.
        arguments?.let {
            setupView(view, extractSubscriberArgument(it), extractSelectedKidArgument(it))
        }

        setupToolbarIcon(view, R.drawable.ic_arrow_back)

        return view
    }

    private fun extractSubscriberArgument(bundle: Bundle): GloboIDUser {
        // A missing extra throws IllegalArgumentException, which fails view creation instead of
        // showing an empty screen.
        return bundle.getParcelable<GloboIDUser>("globoIdUserExtra")
            ?: throw IllegalArgumentException("The GloboIdUser is a mandatory parameter.")
    }

    private fun extractSelectedKidArgument(bundle: Bundle): ProfileGridItemKid {
        return bundle.getParcelable<ProfileGridItemKid>("accountChooserEditSelectedKidProfileExtra")
            ?: throw IllegalArgumentException("The selected Kid Profile is a mandatory parameter.")
    }

    private fun setupView(
        view: View,
        subscriber: GloboIDUser,
        selectedKidProfile: ProfileGridItemKid
    ) {
        val confirmationText = view.findViewById<HtmlTextView>(R.id.delete_kid_profile_text)
        // The kid's name fills the string's format argument, and the formatted result is passed to
        // setHtmlText.
        confirmationText.setHtmlText(
            getString(R.string.delete_kid_profile_confirmation_text, selectedKidProfile.name)
        )
        setupSubmitButton(view, selectedKidProfile)
        setupCancelButton(view)
        // From the confirmation state, back returns to the edit-kid-profile screen.
        setBackNavigationListener {
            findNavController()
                .navigate(
                    R.id.action_fragment_delete_kid_profile_confirmation_to_edit_kid_profile,
                    arguments
                )
        }
    }

    private fun setupSubmitButton(view: View, selectedKidProfile: ProfileGridItemKid) {
        // Submit and cancel are both wired on this single BottomAction view, as its primary and
        // secondary actions.
        val primaryButton = view.findViewById<BottomAction>(R.id.bottom_action)
        primaryButton.setPrimaryActionOnClickListener { submitDeleteKidProfile(selectedKidProfile) }
    }

    private fun submitDeleteKidProfile(selectedKidProfile: ProfileGridItemKid) {
        // The coroutine is tied to the view's lifecycle, so destroying the view cancels a deletion
        // that is still suspended.
        viewLifecycleOwner.lifecycleScope.launch {
            presenter?.submitProfileDeletion(selectedKidProfile)
        }
    }

    private fun setupCancelButton(view: View) {
        val secondaryButton = view.findViewById<BottomAction>(R.id.bottom_action)
        secondaryButton
            .setSecondActionOnClickListener {
                // Cancel skips the edit screen and goes straight to profile management.
                findNavController()
                    .navigate(
                        R.id.action_fragment_delete_kid_profile_confirmation_to_profile_management,
                        arguments
                    )
            }
    }

    private fun setBackNavigationListener(backNavigationAction: () -> Unit) {
        // The toolbar icon and the system back button run the same action.
        view?.findViewById<ImageView>(R.id.toolbar_icon)?.apply {
            setOnClickListener { backNavigationAction() }
        }

        // Each call adds another enabled callback, removed when the view is destroyed. The
        // dispatcher runs the most recently added enabled callback, so a later registration, such
        // as the success scene's, overrides an earlier one.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    backNavigationAction()
                }
            }
        )
    }

    override fun showLoading() {
        // Only the spinner stays visible: the feedback scene and the confirmation container are
        // both hidden.
        view?.findViewById<RelativeLayout>(R.id.loading)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.feedback_scene)?.visibility = View.GONE
        view?.findViewById<ConstraintLayout>(R.id.container)?.visibility = View.GONE
    }

    override fun hideLoading() {
        // Only the spinner is hidden and the container is not restored, so the screen stays blank
        // until showSuccess or showError makes the feedback scene visible.
        view?.findViewById<RelativeLayout>(R.id.loading)?.visibility = View.GONE
    }

    override fun showSuccess(selectedKidProfile: ProfileGridItemKid) {
        // The scene becomes visible before it is filled. If the context is null, it stays visible
        // with whatever content it already had.
        view?.findViewById<View>(R.id.feedback_scene)?.visibility = View.VISIBLE
        buildSuccessFeedbackScene(selectedKidProfile)
    }

    private fun buildSuccessFeedbackScene(selectedKidProfile: ProfileGridItemKid) {
        // With no context (a detached fragment), the whole scene setup is skipped, including the
        // back handling below.
        getContext()?.let { context ->
            view?.findViewById<ImageView>(R.id.feedback_scene_icon)?.apply {
                setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.ic_feedback_success)
                )
            }
            view?.findViewById<AppCompatTextView>(R.id.feedback_scene_title)?.apply {
                text = getString(R.string.delete_kid_profile_success_title)
            }
            view?.findViewById<AppCompatTextView>(R.id.feedback_scene_message)?.apply {
                text = HtmlCompat.fromHtml(
                    getString(R.string.delete_kid_profile_success_text, selectedKidProfile.name),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            }
            // The close button leaves the flow for profile selection.
            view?.findViewById<AppCompatButton>(R.id.feedback_scene_action)?.apply {
                text = getString(R.string.feedback_message_close_label)
                visibility = View.VISIBLE
                setOnClickListener {
                    findNavController()
                        .navigate(
                            R.id.action_fragment_delete_kid_profile_confirmation_to_fragment_profile_selection,
                            arguments
                        )
                }
            }
            // After a successful deletion, back goes to profile selection rather than the edit
            // screen. This newer callback takes precedence over the one added in setupView.
            setBackNavigationListener {
                findNavController().navigate(
                    R.id.action_fragment_delete_kid_profile_confirmation_to_fragment_profile_selection,
                    arguments
                )
            }
            // The toolbar icon is hidden, so only system back can trigger the action registered
            // just above.
            view?.findViewById<ImageView>(R.id.toolbar_icon)?.visibility = View.GONE
        }
    }

    override fun showError(selectedKidProfile: ProfileGridItemKid) {
        view?.findViewById<View>(R.id.feedback_scene)?.visibility = View.VISIBLE
        buildErrorFeedbackScene(selectedKidProfile)
    }

    /**
     * Back handling is not re-registered here, so system back still returns to the
     * edit-kid-profile screen as set in setupView.
     */
    private fun buildErrorFeedbackScene(selectedKidProfile: ProfileGridItemKid) {
        getContext()?.let { context ->
            view?.findViewById<ImageView>(R.id.feedback_scene_icon)?.apply {
                setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.ic_feedback_error)
                )
            }
            view?.findViewById<AppCompatTextView>(R.id.feedback_scene_title)?.apply {
                text = getString(R.string.delete_kid_profile_error_title)
            }
            view?.findViewById<AppCompatTextView>(R.id.feedback_scene_message)?.apply {
                text = HtmlCompat.fromHtml(
                    getString(R.string.delete_kid_profile_error_text, selectedKidProfile.name),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            }
            // Retry does not resubmit the deletion; it navigates back to the edit-kid-profile
            // screen with the same arguments.
            view?.findViewById<AppCompatButton>(R.id.feedback_scene_action)?.apply {
                text = getString(R.string.feedback_message_retry_label)
                visibility = View.VISIBLE
                setOnClickListener {
                    findNavController()
                        .navigate(
                            R.id.action_fragment_delete_kid_profile_confirmation_to_edit_kid_profile,
                            arguments
                        )
                }
            }
            // The dismiss link is made visible only in the error scene, where it leads to profile
            // selection.
            view?.findViewById<AppCompatTextView>(R.id.feedback_scene_dismiss)?.apply {
                visibility = View.VISIBLE
                text = getString(R.string.feedback_message_cancel_label)
                setOnClickListener {
                    findNavController()
                        .navigate(
                            R.id.action_fragment_delete_kid_profile_confirmation_to_fragment_profile_selection,
                            arguments
                        )
                }
            }
            // As in the success scene, the toolbar icon is hidden once the outcome is shown.
            view?.findViewById<ImageView>(R.id.toolbar_icon)?.visibility = View.GONE
        }
    }
}

/*
 * Shows the profiles of a signed-in user as a centered, wrapping grid and lets them pick one,
 * create a kid profile or open profile management. The fragment builds its presenter in onCreate,
 * then on every start reads the user from its arguments and hands it to the presenter, which
 * drives the screen back through showLoading, hideLoading, showError, populateProfilesGrid and
 * setupProfileManagementButton. Taps in the grid come back through the listener methods at the
 * end. A successful pick posts a success result to the shared live data and closes the activity.
 * Back navigation on the activity is turned off while the screen is resumed.
 */
package com.selvoro.globoid.connect.mobile.accountchooser.profileselection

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
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.globoid.connect.R
import com.selvoro.globoid.connect.core.model.GloboIDUser
import com.selvoro.globoid.connect.mobile.accountchooser.AccountChooserActivity
import com.selvoro.globoid.connect.mobile.accountchooser.AccountChooserBaseFragment
import com.selvoro.globoid.connect.mobile.accountchooser.AccountChooserResult
import com.selvoro.globoid.connect.mobile.accountchooser.AccountChooserResultInstance
import com.selvoro.globoid.connect.mobile.accountchooser.base.grid.model.ProfileGridItem
import com.selvoro.globoid.connect.mobile.accountchooser.base.grid.model.ProfileGridItemKid
import com.selvoro.globoid.connect.mobile.accountchooser.di.ProfileSelectionContainer
import com.selvoro.globoid.connect.mobile.accountchooser.profileselection.grid.ProfileSelectionGridAdapter
import com.selvoro.globoid.connect.mobile.accountchooser.profileselection.grid.ProfileSelectionGridContracts
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import kotlinx.coroutines.launch

class ProfileSelectionFragment : AccountChooserBaseFragment(),
    ProfileSelectionContracts.View,
    ProfileSelectionGridContracts.Listener {

    /**
     * Assigned in onCreate and left in place afterwards, so the later presenter calls only skip if
     * that assignment yielded null.
     */
    override var presenter: ProfileSelectionContracts.Presenter? = null

    /**
     * Replaced with a new adapter on each populateProfilesGrid call rather than updated in place.
     */
    var profileSelectionGridAdapter: ProfileSelectionGridAdapter? = null

    /**
     * Holds the last user read from the arguments; stays null, and is passed to the presenter as
     * null, when the extra was never supplied.
     */
    var user: GloboIDUser? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the presenter is already non-null while the base class's
        // onCreate runs.
        presenter = ProfileSelectionContainer(this, requireContext()).presenter
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()

        arguments?.apply {
            // Re-read on every start; if the extra is missing, the user from an earlier start is
            // kept.
            getParcelable<GloboIDUser?>("globoIdUserExtra")?.let { user = it }
        }

        // Tied to the view's lifecycle scope, so the presenter's start work is cancelled when the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            presenter?.start(user)
        }

        // Sent without waiting for the launched start call to finish.
        presenter?.publishScreenViewEvent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_profile_selection, container, false)
    }

    override fun onResume() {
        super.onResume()
        // While this screen is resumed the activity may not navigate back; onPause and showError
        // turn it back on.
        setBackNavigation(false)
    }

    override fun onPause() {
        super.onPause()
        setBackNavigation(true)
    }

    private fun setBackNavigation(value: Boolean) {
        (activity as? AccountChooserActivity)?.canNavigateBack = value
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLayout(view)
        setupFeedbackMessage(view)
    }

    private fun setupLayout(view: View) {
        view.findViewById<AppCompatTextView>(R.id.title).text = getTitle()
    }

    private fun getTitle(): String {
        return presenter?.getAppName()?.let {
            // This inner return leaves getTitle directly with the formatted title, which puts the
            // app name into the string's placeholder; the elvis fallback is used only when the
            // presenter or its app name is null.
            return String.format(getString(R.string.profile_selection_title), it)
        } ?: getString(R.string.profile_selection_fallback_title)
    }

    private fun setupFeedbackMessage(view: View) {
        context?.let {
            view.findViewById<ImageView>(R.id.feedback_scene_icon)
                .setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_feedback_error))

            view.findViewById<AppCompatTextView>(R.id.feedback_scene_title).text =
                getString(R.string.account_management_sessions_feedback_error_title)

            view.findViewById<AppCompatTextView>(R.id.feedback_scene_message).text =
                getString(R.string.account_management_sessions_feedback_error_message)

            view.findViewById<AppCompatButton>(R.id.feedback_scene_action).visibility = View.VISIBLE
            view.findViewById<AppCompatButton>(R.id.feedback_scene_action).text =
                getString(R.string.feedback_message_retry_label)
            view.findViewById<AppCompatButton>(R.id.feedback_scene_action).setOnClickListener {
                // Retry runs the whole onStart again, so the arguments are re-read,
                // presenter.start runs again and a second screen-view event is published.
                onStart()
            }

            view.findViewById<AppCompatTextView>(R.id.feedback_scene_dismiss).visibility =
                View.VISIBLE
            view.findViewById<AppCompatTextView>(R.id.feedback_scene_dismiss).text =
                getString(R.string.feedback_message_cancel_label)
            view.findViewById<AppCompatTextView>(R.id.feedback_scene_dismiss).setOnClickListener {
                // Cancel closes the screen through the activity's normal back handling.
                activity?.onBackPressed()
            }
        }
    }

    override fun showError() {
        // The error panel, the loading spinner and the profile container are shown one at a time;
        // this makes the error panel the only visible one.
        view?.findViewById<View>(R.id.feedback_scene)?.visibility = View.VISIBLE
        view?.findViewById<RelativeLayout>(R.id.loading)?.visibility = View.GONE
        view?.findViewById<NestedScrollView>(R.id.container)?.visibility = View.GONE
        // Back navigation is turned on again so the user can leave from the error state.
        setBackNavigation(true)
    }

    override fun showLoading() {
        view?.findViewById<RelativeLayout>(R.id.loading)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.feedback_scene)?.visibility = View.GONE
        view?.findViewById<NestedScrollView>(R.id.container)?.visibility = View.GONE
    }

    override fun hideLoading() {
        // Only hides the spinner; the profile container becomes visible in populateProfilesGrid.
        view?.findViewById<RelativeLayout>(R.id.loading)?.visibility = View.GONE
    }

    override fun populateProfilesGrid(profiles: List<ProfileGridItem>) {
        view?.findViewById<NestedScrollView>(R.id.container)?.visibility = View.VISIBLE

        profileSelectionGridAdapter = buildProfilesGridAdapter(profiles)

        // Lays profiles out in rows that wrap and are centered on both axes, so a short last row
        // stays centered.
        FlexboxLayoutManager(requireContext()).apply {
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.CENTER
            alignItems = AlignItems.CENTER

        }.also { flexboxLayoutManager ->
            view?.findViewById<RecyclerView>(R.id.profiles_grid)?.apply {
                layoutManager = flexboxLayoutManager
                adapter = profileSelectionGridAdapter
            }
        }
    }

    override fun setupProfileManagementButton(profiles: List<ProfileGridItemKid>) {
        view?.setupToolbarSecondaryIcon(
            icon = R.drawable.ic_edit_profile,
            content = getString(R.string.profile_selection_edit_button)
        ) {
            // Does nothing when the fragment has no arguments.
            arguments?.navigateToProfileManagement(profiles)
        }
    }

    private fun Bundle.navigateToProfileManagement(profiles: List<ProfileGridItemKid>) {
        // Adds the kid list to the fragment's own arguments bundle and sends that same bundle
        // onward, so the destination also receives the user extra.
        putParcelableArrayList("accountChooserKidProfilesExtra", ArrayList(profiles))
        findNavController().navigate(
            R.id.action_fragment_profile_selection_to_profile_management,
            this
        )
    }

    private fun buildProfilesGridAdapter(profiles: List<ProfileGridItem>): ProfileSelectionGridAdapter =
        ProfileSelectionGridAdapter(
            items = profiles,
            scope = viewLifecycleOwner.lifecycleScope,
            listener = this
        )

    override fun onProfileSelected() {
        // postValue hands the result to the live data on the main thread whichever thread this
        // runs on; the activity is finished right after.
        AccountChooserResultInstance.accountChooserResultMutableLiveData.postValue(
            AccountChooserResult.Success()
        )
        activity?.finish()
    }

    override fun onProfileSelectedFailed(exception: Exception) {
        // Moves the view changes onto the main thread whichever thread the adapter reports the
        // failure from.
        activity?.runOnUiThread {
            showError()
        }
    }

    override fun onCreateKidProfileTouched() {
        // The hit event is published before navigation, and it is published even when there are no
        // arguments to navigate with.
        presenter?.publishHitEventCreateKidProfile()
        arguments?.let { bundle ->
            findNavController().navigate(
                R.id.action_fragment_profile_selection_to_create_kid_profile,
                bundle
            )
        }
    }
}

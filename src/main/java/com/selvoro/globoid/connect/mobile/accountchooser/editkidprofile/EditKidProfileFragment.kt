/*
 * Screen for editing an existing kid profile, built on the shared kid profile form. It reads the
 * selected kid and the logged-in user from its arguments, pre-fills the nickname, birthdate and
 * gender fields, and writes the title. A secondary bottom action opens a delete confirmation.
 * Submitting the form hands it to the presenter inside a view-scoped coroutine.
 */
package com.selvoro.globoid.connect.mobile.accountchooser.editkidprofile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.selvoro.globoid.connect.R
import com.selvoro.globoid.connect.core.model.GloboIDUser
import com.selvoro.globoid.connect.mobile.accountchooser.base.form.KidProfileFormBaseFragment
import com.selvoro.globoid.connect.mobile.accountchooser.base.form.model.Gender
import com.selvoro.globoid.connect.mobile.accountchooser.base.form.model.ProfileForm
import com.selvoro.globoid.connect.mobile.accountchooser.base.grid.model.ProfileGridItemKid
import com.selvoro.globoid.connect.mobile.accountchooser.di.EditKidProfileContainer
import com.selvoro.globoid.connect.mobile.components.BottomAction
import com.selvoro.globoid.connect.mobile.components.CustomEditText
import com.selvoro.globoid.connect.mobile.components.CustomSpinner

import kotlinx.coroutines.launch

class EditKidProfileFragment : KidProfileFormBaseFragment(), EditKidProfileContracts.View {
    /**
     * Nullable, so every call goes through a safe call and does nothing if it is unset.
     */
    override var presenter: EditKidProfileContracts.Presenter? = null

    override val submitButtonTextResourceId: Int
        get() = R.string.edit_kid_profile_submit_button_label

    /**
     * Assigned in onCreateView from the arguments bundle; it is then read for the title and for
     * each form submission.
     */
    lateinit var selectedKidProfile: ProfileGridItemKid

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before the base onCreate runs, so the presenter exists for every later lifecycle
        // callback, such as onStart.
        presenter = EditKidProfileContainer(this, requireContext()).presenter
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        presenter?.publishScreenViewEvent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // With no arguments, the form is not pre-filled and the bottom action is left
        // unconfigured.
        arguments?.let { bundle ->
            selectedKidProfile = extractSelectedKidArgument(bundle)
            loadProfileDataForm(view, selectedKidProfile)
            setupBottomAction(view, bundle)
        }
        populateTitle(view, selectedKidProfile)
        return view
    }

    private fun populateTitle(view: View?, selectedKidProfile: ProfileGridItemKid) {
        arguments?.let { bundle ->
            val globoIdUser: GloboIDUser? = bundle.getParcelable("globoIdUserExtra")
                ?: throw IllegalArgumentException("The GloboIdUser is a mandatory parameter.")
            // Falls back to the full name when no first name is set
            val name = globoIdUser?.firstName.let {
                if (it.isNullOrBlank()) globoIdUser?.fullName else it
            }
            // The title resource is filled with the user's name first and the kid's name second.
            view?.findViewById<AppCompatTextView>(R.id.title)
                ?.text = getString(R.string.edit_kid_profile_title, name, selectedKidProfile.name)
        }
    }

    private fun extractSelectedKidArgument(bundle: Bundle): ProfileGridItemKid =
        bundle.getParcelable("accountChooserEditSelectedKidProfileExtra")
            ?: throw IllegalArgumentException("The selected Kid Profile is a mandatory parameter.")

    private fun loadProfileDataForm(view: View?, selectedKidProfile: ProfileGridItemKid) {
        view?.findViewById<CustomEditText>(R.id.kid_nickname)
            ?.value = selectedKidProfile.name
        view?.findViewById<CustomEditText>(R.id.kid_birthdate)
            ?.value = selectedKidProfile.birthdate
        (Gender.getLabelFromValue(selectedKidProfile.gender))?.let {
            view?.findViewById<CustomSpinner>(R.id.kid_gender)
                ?.value = it
        }
    }

    /**
     * Labels the secondary bottom button and makes it navigate to the delete confirmation,
     * forwarding the same bundle so that screen gets the same kid and user.
     */
    private fun setupBottomAction(view: View?, bundle: Bundle) {
        view?.findViewById<BottomAction>(R.id.bottom_action)?.apply {
            setSecondActionText(getString(R.string.edit_kid_profile_delete_profile_button_label))
        }
        view?.findViewById<BottomAction>(R.id.bottom_action)?.apply {
            setSecondActionOnClickListener {
                navigateToDeleteKidProfileConfirmation(bundle)
            }
        }
    }

    private fun navigateToDeleteKidProfileConfirmation(bundle: Bundle) {
        findNavController()
            .navigate(
                R.id.action_fragment_edit_kid_profile_to_delete_kid_profile_confirmation,
                bundle
            )
    }

    /**
     * The hit event is published right away, before the edit is sent.
     */
    override fun submitProfileForm(profileForm: ProfileForm) {
        presenter?.publishHitEventSubmitEditKidProfile()
        // The coroutine is tied to the view lifecycle, so it is cancelled if the view is destroyed
        // while the request is pending.
        viewLifecycleOwner.lifecycleScope.launch {
            presenter?.submitProfileEdition(selectedKidProfile.globoid, profileForm)
        }
    }

    /**
     * Records the delete hit event before leaving, then returns to profile selection with the
     * original arguments.
     */
    override fun navigateToProfileSelection() {
        presenter?.publishHitEventDeleteKidProfile()
        findNavController().navigate(
            R.id.action_fragment_edit_kid_profile_to_profile_selection,
            arguments
        )
    }
}

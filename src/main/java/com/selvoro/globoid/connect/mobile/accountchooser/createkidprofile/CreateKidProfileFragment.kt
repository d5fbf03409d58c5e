/*
 * Android screen for creating a kid profile, built on the shared kid profile form fragment. It
 * creates its presenter in onCreate and logs a screen view on each start. It sets its own title on
 * the inflated layout. On submit it logs a hit event, then runs the presenter's suspend submit in
 * the view's lifecycle scope.
 */
package com.selvoro.globoid.connect.mobile.accountchooser.createkidprofile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import com.selvoro.globoid.connect.R
import com.selvoro.globoid.connect.mobile.accountchooser.base.form.KidProfileFormBaseFragment
import com.selvoro.globoid.connect.mobile.accountchooser.base.form.model.ProfileForm
import com.selvoro.globoid.connect.mobile.accountchooser.di.CreateKidProfileContainer
import kotlinx.coroutines.launch

class CreateKidProfileFragment : KidProfileFormBaseFragment(), CreateKidProfileContracts.View {

    override var presenter: CreateKidProfileContracts.Presenter? = null
    override val submitButtonTextResourceId: Int =
        R.string.create_kid_profile_submit_button_label

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the presenter is non-null from the first lifecycle callback
        // onward.
        presenter = CreateKidProfileContainer(this, requireContext()).presenter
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
    ): View? =
        super.onCreateView(inflater, container, savedInstanceState)
            .also { setupTitle(it) }

    private fun setupTitle(view: View?) {
        view?.findViewById<AppCompatTextView>(R.id.title)?.text =
            getString(R.string.create_kid_profile_title)
    }

    override fun submitProfileForm(profileForm: ProfileForm) {
        presenter?.publishHitEventSubmitCreateKidProfile()
        // Tied to the view lifecycle: destroying the view cancels the submit, and the presenter
        // rethrows that cancellation instead of showing an error.
        viewLifecycleOwner.lifecycleScope.launch {
            presenter?.submitProfileCreation(profileForm)
        }
    }

    override fun navigateToProfileSelection() {
        // Returns to the previous screen, which is how a successful creation leads back to profile
        // selection.
        activity?.onBackPressed()
    }
}

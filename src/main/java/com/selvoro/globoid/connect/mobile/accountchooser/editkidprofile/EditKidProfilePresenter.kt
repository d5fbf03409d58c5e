/*
 * Runs the edit-kid-profile flow: a form is validated first, and only a valid form reaches the
 * interactor. Each field error becomes both an analytics error event and a matching view message.
 * On success the presenter shows loading, runs the interactor on the IO dispatcher, then hides
 * loading and navigates to profile selection; on failure it hides loading and shows a submit
 * error. Screen-view and hit events go straight to the shared EventBus publisher.
 */
package com.selvoro.globoid.connect.mobile.accountchooser.editkidprofile

import com.selvoro.globoid.connect.analytics.events.EventBus
import com.selvoro.globoid.connect.analytics.events.types.ErrorEvent
import com.selvoro.globoid.connect.analytics.events.types.ErrorEventType
import com.selvoro.globoid.connect.analytics.events.types.HitEventType
import com.selvoro.globoid.connect.analytics.events.types.ScreenViewEventType
import com.selvoro.globoid.connect.mobile.accountchooser.base.form.model.InvalidAgeKidBirthdateException
import com.selvoro.globoid.connect.mobile.accountchooser.base.form.model.InvalidBirthdateException
import com.selvoro.globoid.connect.mobile.accountchooser.base.form.model.NicknameInvalidContentException
import com.selvoro.globoid.connect.mobile.accountchooser.base.form.model.NicknameInvalidLengthException
import com.selvoro.globoid.connect.mobile.accountchooser.base.form.model.ProfileForm
import com.selvoro.globoid.connect.mobile.accountchooser.base.form.model.ProfileFormFieldException
import com.selvoro.globoid.connect.mobile.accountchooser.base.form.model.ProfileFormValidationException
import com.selvoro.globoid.connect.mobile.accountchooser.base.form.model.UnselectedGenderException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EditKidProfilePresenter(
    private val view: EditKidProfileContracts.View, private val interactor: EditKidProfileContracts.Interactor
) : EditKidProfileContracts.Presenter {

    override fun publishScreenViewEvent() {
        EventBus.publisher.publish(ScreenViewEventType.ACCOUNT_CHOOSER_EDIT_KID_PROFILE)
    }

    override fun publishHitEventSubmitEditKidProfile() {
        EventBus.publisher.publish(HitEventType.ACCOUNT_CHOOSER_SUBMIT_EDIT_KID_PROFILE)
    }

    override fun publishHitEventDeleteKidProfile() {
        EventBus.publisher.publish(HitEventType.ACCOUNT_CHOOSER_DELETE_KID_PROFILE)
    }

    /**
     * Only ProfileFormValidationException is caught here, so the interactor is never called for an
     * invalid form; any other exception from validate() reaches the caller.
     */
    override suspend fun submitProfileEdition(globoId: String, profileForm: ProfileForm) {
        try {
            profileForm.validate()
            performProfileEdition(globoId, profileForm)
        } catch (throwable: ProfileFormValidationException) {
            // Every collected error is reported, so a form with an invalid nickname and no gender
            // yields two events and two messages.
            profileForm.errors.forEach {
                showFieldError(it)
            }
        }
    }

    private fun showFieldError(fieldException: ProfileFormFieldException) {
        // Both nickname exceptions share one name event type and both birthdate exceptions share
        // one birthdate type, so analytics separates them only by the attached exception.
        when (fieldException) {
            is NicknameInvalidLengthException -> {
                registerErrorEvent(ErrorEventType.ACCOUNT_CHOOSER_EDIT_KID_PROFILE_NAME_VALIDATION_ERROR, fieldException)
                view.showNicknameInvalidLengthErrorMessage()
            }
            is NicknameInvalidContentException -> {
                registerErrorEvent(ErrorEventType.ACCOUNT_CHOOSER_EDIT_KID_PROFILE_NAME_VALIDATION_ERROR, fieldException)
                view.showNicknameInvalidContentErrorMessage()
            }
            is InvalidAgeKidBirthdateException -> {
                registerErrorEvent(ErrorEventType.ACCOUNT_CHOOSER_EDIT_KID_PROFILE_BIRTHDATE_VALIDATION_ERROR, fieldException)
                view.showInvalidAgeKidBirthdateErrorMessage()
            }
            is InvalidBirthdateException -> {
                registerErrorEvent(ErrorEventType.ACCOUNT_CHOOSER_EDIT_KID_PROFILE_BIRTHDATE_VALIDATION_ERROR, fieldException)
                view.showInvalidBirthdateErrorMessage()
            }
            is UnselectedGenderException -> {
                registerErrorEvent(ErrorEventType.ACCOUNT_CHOOSER_EDIT_KID_PROFILE_GENDER_VALIDATION_ERROR, fieldException)
                view.showUnselectedGenderErrorMessage()
            }
        }
    }

    /**
     * Sends the event type's string value together with the field exception as one ErrorEvent.
     */
    private fun registerErrorEvent(errorEventType: ErrorEventType, fieldException: ProfileFormFieldException) {
        EventBus.publisher.publish(
            ErrorEvent(
                errorEventType.value, fieldException
            )
        )
    }

    private suspend fun performProfileEdition(globoId: String, profileForm: ProfileForm) {
        // Loading is shown on the caller's context before the switch, so the view is updated
        // before the network work starts.
        view.showLoading()
        try {
            // Only the interactor call moves to Dispatchers.IO; every view call stays on the
            // dispatcher the caller used.
            withContext(Dispatchers.IO) {
                interactor.submitProfileEdition(globoId, profileForm)
            }
            view.hideLoading()
            view.navigateToProfileSelection()
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (throwable: Throwable) {
            // Any other failure passes the same form back to the view, so the entered data is kept
            // for the error screen.
            view.hideLoading()
            view.showFormSubmitError(profileForm)
        }
    }
}

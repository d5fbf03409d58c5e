/*
 * Drives the create-kid-profile flow for the view. Submitting validates the form first; on failure
 * it sends one analytics error event and one view message per collected field error, and sends no
 * request. A valid form shows loading and runs the interactor on the IO dispatcher. It then hides
 * loading and either navigates away or shows a submit error. Screen-view and hit events go
 * straight to the shared event bus.
 */
package com.selvoro.globoid.connect.mobile.accountchooser.createkidprofile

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

class CreateKidProfilePresenter(
    private val view: CreateKidProfileContracts.View,
    private val interactor: CreateKidProfileContracts.Interactor
) : CreateKidProfileContracts.Presenter {

    override fun publishScreenViewEvent() {
        EventBus.publisher.publish(ScreenViewEventType.ACCOUNT_CHOOSER_CREATE_KID_PROFILE)
    }

    override fun publishHitEventSubmitCreateKidProfile() {
        EventBus.publisher.publish(HitEventType.ACCOUNT_CHOOSER_SUBMIT_CREATE_KID_PROFILE)
    }

    override suspend fun submitProfileCreation(profileForm: ProfileForm) {
        try {
            // validate throws before performProfileCreation runs, so an invalid form never reaches
            // the interactor.
            profileForm.validate()
            performProfileCreation(profileForm)
        } catch (e: ProfileFormValidationException) {
            // Messages come from the form's errors list, not from the caught exception, one per
            // entry in list order.
            profileForm.errors.forEach {
                showFieldError(it)
            }
        }
    }

    private fun showFieldError(fieldException: ProfileFormFieldException) {
        // Both nickname cases share one event type and both birthdate cases share another; only
        // the view message tells them apart. A field error of any other type is neither logged nor
        // shown.
        when (fieldException) {
            is NicknameInvalidLengthException -> {
                registerErrorEvent(
                    ErrorEventType.ACCOUNT_CHOOSER_CREATE_KID_PROFILE_NAME_VALIDATION_ERROR,
                    fieldException
                )
                view.showNicknameInvalidLengthErrorMessage()
            }
            is NicknameInvalidContentException -> {
                registerErrorEvent(
                    ErrorEventType.ACCOUNT_CHOOSER_CREATE_KID_PROFILE_NAME_VALIDATION_ERROR,
                    fieldException
                )
                view.showNicknameInvalidContentErrorMessage()
            }
            is InvalidAgeKidBirthdateException -> {
                registerErrorEvent(
                    ErrorEventType.ACCOUNT_CHOOSER_CREATE_KID_PROFILE_BIRTHDATE_VALIDATION_ERROR,
                    fieldException
                )
                view.showInvalidAgeKidBirthdateErrorMessage()
            }
            is InvalidBirthdateException -> {
                registerErrorEvent(
                    ErrorEventType.ACCOUNT_CHOOSER_CREATE_KID_PROFILE_BIRTHDATE_VALIDATION_ERROR,
                    fieldException
                )
                view.showInvalidBirthdateErrorMessage()
            }
            is UnselectedGenderException -> {
                registerErrorEvent(
                    ErrorEventType.ACCOUNT_CHOOSER_CREATE_KID_PROFILE_GENDER_VALIDATION_ERROR,
                    fieldException
                )
                view.showUnselectedGenderErrorMessage()
            }
        }
    }

    private fun registerErrorEvent(
        errorEventType: ErrorEventType,
        fieldException: ProfileFormFieldException
    ) {
        EventBus.publisher.publish(
            ErrorEvent(
                errorEventType.value,
                fieldException
            )
        )
    }

    private suspend fun performProfileCreation(profileForm: ProfileForm) {
        view.showLoading()
        try {
            // The network call runs on IO, and execution resumes on the caller's context, so the
            // view calls below run back on the main thread of the fragment's lifecycle scope.
            withContext(Dispatchers.IO) {
                interactor.submitProfileCreation(profileForm)
            }
            view.hideLoading()
            view.navigateToProfileSelection()
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            view.hideLoading()
            view.showFormSubmitError(profileForm)
        }
    }
}

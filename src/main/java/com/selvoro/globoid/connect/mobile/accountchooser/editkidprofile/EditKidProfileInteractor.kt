/*
 * Turns a submitted profile form into an update request for a kid account and sends it through the
 * update service. The nickname goes through unchanged, the gender label is mapped to its stored
 * value, and the birthdate is reformatted before sending.
 */
package com.selvoro.globoid.connect.mobile.accountchooser.editkidprofile

import com.selvoro.globoid.connect.kids.updatekidservice.UpdateKidService
import com.selvoro.globoid.connect.kids.updatekidservice.dto.UpdateKidRequest
import com.selvoro.globoid.connect.mobile.accountchooser.base.form.model.Gender
import com.selvoro.globoid.connect.mobile.accountchooser.base.form.model.InvalidBirthdateException
import com.selvoro.globoid.connect.mobile.accountchooser.base.form.model.ProfileForm

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

class EditKidProfileInteractor(val service: UpdateKidService) :
    EditKidProfileContracts.Interactor {
    /**
     * An unknown gender label yields a null gender in the request instead of failing.
     */
    override suspend fun submitProfileEdition(globoId: String, profileForm: ProfileForm) {
        service.execute(
            UpdateKidRequest(
                globoId,
                profileForm.nickname,
                parseDateToRequestDateFormat(profileForm.birthdate),
                Gender.getGenderFromLabel(profileForm.gender)?.value
            )
        )
    }

    // Converts a "MM/yyyy" form date into the "yyyy-MM" format expected by the request
    private fun parseDateToRequestDateFormat(date: String): String {
        // For example, "03/2015" is parsed as March 2015 and formatted as "2015-03"; no day is
        // kept.
        val brazilianDateFormat: DateFormat = SimpleDateFormat(
            "MM/yyyy", Locale.getDefault()
        )
        val requestDateFormat: DateFormat = SimpleDateFormat(
            "yyyy-MM", Locale.getDefault()
        )
        // SimpleDateFormat.parse throws ParseException when the text cannot be parsed, so
        // InvalidBirthdateException only covers a null result.
        val dateObject = brazilianDateFormat.parse(date) ?: throw InvalidBirthdateException()
        return requestDateFormat.format(dateObject)
    }
}

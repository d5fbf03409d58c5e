/*
 * Turns a ProfileForm into a CreateKidRequest and sends it with CreateKidService; the presenter
 * calls this on the IO dispatcher. The birthdate is rewritten from month/year to year-month. The
 * gender label is mapped to its value, which is null when no label matches.
 */
package com.selvoro.globoid.connect.mobile.accountchooser.createkidprofile

import com.selvoro.globoid.connect.core.GloboIdSettingsInstance
import com.selvoro.globoid.connect.kids.createkidservice.CreateKidService
import com.selvoro.globoid.connect.kids.createkidservice.dto.CreateKidRequest
import com.selvoro.globoid.connect.mobile.accountchooser.base.form.model.Gender
import com.selvoro.globoid.connect.mobile.accountchooser.base.form.model.InvalidBirthdateException
import com.selvoro.globoid.connect.mobile.accountchooser.base.form.model.ProfileForm
import java.text.SimpleDateFormat
import java.util.Locale

class CreateKidProfileInteractor(
    val service: CreateKidService
) : CreateKidProfileContracts.Interactor {
    override suspend fun submitProfileCreation(profileForm: ProfileForm) {
        val createKidRequest = CreateKidRequest(
            profileForm.nickname,
            parseDateToRequestDateFormat(profileForm.birthdate),
            Gender.getGenderFromLabel(profileForm.gender)?.value,
            GloboIdSettingsInstance.globoIdSettings.serviceID
        )
        service.execute(
            createKidRequest
        )
    }

    private fun parseDateToRequestDateFormat(date: String?): String {
        // Example: 03/2015 becomes 2015-03. Parsing is lenient by default, so 13/2015 rolls over
        // to 2016-01, and text that cannot be parsed throws ParseException.
        val inputDateFormat = SimpleDateFormat("MM/yyyy", Locale.getDefault())
        val outputDateFormat = SimpleDateFormat("yyyy-MM", Locale.getDefault())

        return inputDateFormat.parse(date)?.let {
            outputDateFormat.format(it)
        } ?: throw InvalidBirthdateException()
    }
}

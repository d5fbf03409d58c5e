/*
 * Builds the card list for the profile selection grid: an optional subscriber card for the
 * signed-in user, followed by one card per kid returned by the kids listing service. The stored
 * kid profile tokens decide selection. The subscriber card is selected only when no kid tokens are
 * stored, and a kid card is selected when its globoid matches the stored one. Kid birthdates are
 * reformatted for display, and a birthdate that fails to parse aborts the whole load.
 */
package com.selvoro.globoid.connect.mobile.accountchooser.profileselection

import com.selvoro.globoid.connect.core.model.GloboIDUser
import com.selvoro.globoid.connect.core.model.GloboIdConnectSelectedKidProfileTokens
import com.selvoro.globoid.connect.kids.listkidsservice.ListKidsService
import com.selvoro.globoid.connect.kids.storage.KidProfileTokensService
import com.selvoro.globoid.connect.mobile.accountchooser.base.form.model.InvalidBirthdateException
import com.selvoro.globoid.connect.mobile.accountchooser.base.grid.model.ProfileGridItem
import com.selvoro.globoid.connect.mobile.accountchooser.base.grid.model.ProfileGridItemKid
import com.selvoro.globoid.connect.mobile.accountchooser.base.grid.model.ProfileGridItemSubscriber

import java.text.SimpleDateFormat
import java.util.Locale

private const val API_DATE_FORMAT = "yyyy-MM"
private const val PRESENTER_DATE_FORMAT = "MM/yyyy"

class ProfileSelectionInteractor(
    val listKidsService: ListKidsService,
    val kidProfileTokensService: KidProfileTokensService
) : ProfileSelectionContracts.Interactor {

    override suspend fun loadProfilesGrid(globoIDUser: GloboIDUser?): List<ProfileGridItem> {
        val kidProfileTokens = kidProfileTokensService.getKidProfileTokens()

        // A null user yields no subscriber card, leaving only kid cards in the result.
        val userProfileList = globoIDUser?.let {
            listOf(getSubscriberProfile(globoIDUser, kidProfileTokens == null))
        } ?: emptyList()

        return userProfileList + getKidProfiles(kidProfileTokens)
    }

    private fun getSubscriberProfile(
        globoIDUser: GloboIDUser,
        isSelected: Boolean
    ): ProfileGridItemSubscriber {
        // A missing or blank first name falls back to the full name.
        val name = if (globoIDUser.firstName.isNullOrBlank())
            globoIDUser.fullName
        else
            globoIDUser.firstName

        return ProfileGridItemSubscriber(
            name,
            isSelected,
            globoIDUser.photoURL
        )
    }

    private suspend fun getKidProfiles(
        kidProfileTokens: GloboIdConnectSelectedKidProfileTokens?
    ): List<ProfileGridItemKid> = listKidsService.execute().map {
        ProfileGridItemKid(
            globoid = it.globoid,
            name = it.nickname,
            birthdate = parseDateToPresenterDateFormat(it.birthDate),
            gender = it.gender.orEmpty(),
            isSelected = kidProfileTokens?.globoId == it.globoid
        )
    }

    /**
     * Converts "2015-03" to "03/2015". An unparseable birthdate raises an exception rather than a
     * placeholder, which fails the whole grid.
     */
    private fun parseDateToPresenterDateFormat(date: String): String {
        val dateFormat = SimpleDateFormat(API_DATE_FORMAT, Locale.getDefault())
        val presenterDateFormat = SimpleDateFormat(PRESENTER_DATE_FORMAT, Locale.getDefault())

        return presenterDateFormat.format(
            dateFormat.parse(date) ?: throw InvalidBirthdateException()
        )
    }
}

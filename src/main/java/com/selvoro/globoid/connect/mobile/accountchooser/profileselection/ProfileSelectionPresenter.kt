/*
 * Drives the profile selection screen. It shows loading, fetches the grid from the interactor on
 * the IO dispatcher, then hands the result to the view and hides loading, or shows an error if the
 * fetch fails. It also exposes the configured product name and publishes analytics events through
 * the shared event bus.
 */
package com.selvoro.globoid.connect.mobile.accountchooser.profileselection

import com.selvoro.globoid.connect.analytics.events.EventBus
import com.selvoro.globoid.connect.analytics.events.types.HitEventType
import com.selvoro.globoid.connect.analytics.events.types.ScreenViewEventType
import com.selvoro.globoid.connect.core.GloboIdSettingsInstance
import com.selvoro.globoid.connect.core.model.GloboIDUser
import com.selvoro.globoid.connect.core.model.GloboIdConnectSettings
import com.selvoro.globoid.connect.mobile.accountchooser.base.grid.model.ProfileGridItem
import com.selvoro.globoid.connect.mobile.accountchooser.base.grid.model.ProfileGridItemButton
import com.selvoro.globoid.connect.mobile.accountchooser.base.grid.model.ProfileGridItemKid
import com.selvoro.globoid.connect.mobile.accountchooser.base.grid.model.ProfileGridItemType

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProfileSelectionPresenter(
    private val view: ProfileSelectionContracts.View,
    private val interactor: ProfileSelectionContracts.Interactor,
    private val settings: GloboIdConnectSettings = GloboIdSettingsInstance.globoIdSettings
) : ProfileSelectionContracts.Presenter {

    override fun getAppName(): String = settings.productSettings.productName

    override suspend fun start(globoIDUser: GloboIDUser?) {
        view.showLoading()
        loadProfilesGrid(globoIDUser)
    }

    override fun publishScreenViewEvent() {
        EventBus.publisher.publish(
            eventType = ScreenViewEventType.ACCOUNT_CHOOSER_PROFILE_SELECTION
        )
    }

    override fun publishHitEventCreateKidProfile() {
        EventBus.publisher.publish(
            eventType = HitEventType.ACCOUNT_CHOOSER_CREATE_KID_PROFILE
        )
    }

    private suspend fun loadProfilesGrid(globoIDUser: GloboIDUser?) {
        try {
            val grid: List<ProfileGridItem> =
                withContext(Dispatchers.IO) { interactor.loadProfilesGrid(globoIDUser) }

            // The double negative means the grid holds at least one kid card; only then is the
            // management button set up, and it receives just the kid cards.
            if (!grid.gridNotContainProfiles()) {
                view.setupProfileManagementButton(grid.filterIsInstance<ProfileGridItemKid>())
            }

            // The add button is appended only while there is room. A subscriber plus two kids
            // gives 3 items, so the button makes 4; a subscriber plus three kids gives 4 items and
            // no button.
            if (grid.size < MAX_PROFILES_ON_GRID) {
                view.populateProfilesGrid(grid.appendAddButtonOnGrid())
            } else {
                view.populateProfilesGrid(grid)
            }

            view.hideLoading()

        } catch (e: CancellationException) {
            throw e
        } catch (exception: Throwable) {
            view.hideLoading()
            view.showError()
        }
    }

    // True when the grid has no kid profiles
    private fun List<ProfileGridItem>.gridNotContainProfiles() =
        none { it.type == ProfileGridItemType.KID }

    private fun List<ProfileGridItem>.appendAddButtonOnGrid(): List<ProfileGridItem> {
        return this + ProfileGridItemButton()
    }

    companion object {
        /**
         * Item count at which the add button is no longer appended.
         */
        const val MAX_PROFILES_ON_GRID = 4
    }
}

package com.selvoro.settings.presentation

import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selvoro.settings.domain.model.SettingsGloboUser

/**
 * Settings view model class
 */
internal class SettingsViewModel : ViewModel() {

    /**
     * The Unit streams act as one-shot signals. postValue keeps only the latest value until the
     * main thread dispatches it, so repeated posts in that window reach observers once.
     */
    internal var customCellWithSelectedItem: MutableLiveData<Unit> = MutableLiveData()
    internal var customCellWithoutSelectedItem: MutableLiveData<Unit> = MutableLiveData()
    internal var customCellView: MutableLiveData<Unit> = MutableLiveData()
    internal var withoutCustomCell: MutableLiveData<Unit> = MutableLiveData()
    internal var enabledNotificationSwitch: MutableLiveData<Unit> = MutableLiveData()
    internal var disabledNotificationSwitch: MutableLiveData<Unit> = MutableLiveData()
    internal var loggedUserWithPicture: MutableLiveData<Unit> = MutableLiveData()
    internal var loggedUserWithoutPicture: MutableLiveData<Unit> = MutableLiveData()
    internal var isLoggedUser: MutableLiveData<Unit> = MutableLiveData()
    internal var isNotLoggedUser: MutableLiveData<Unit> = MutableLiveData()
    /**
     * Holds the latest user passed to loggedStateHandler. Logging out never clears it.
     */
    internal var settingsGloboUser: MutableLiveData<SettingsGloboUser> = MutableLiveData()
    internal var globoIdInvoke: MutableLiveData<Unit> = MutableLiveData()
    internal var customCellClick: MutableLiveData<String> = MutableLiveData()
    internal var appStoreClick: MutableLiveData<String> = MutableLiveData()
    internal var logoutClick: MutableLiveData<Unit> = MutableLiveData()

    fun customCellWithSelectedItem(): LiveData<Unit> = customCellWithSelectedItem
    fun customCellWithoutSelectedItem(): LiveData<Unit> = customCellWithoutSelectedItem
    fun customCellView(): LiveData<Unit> = customCellView
    fun withoutCustomCell(): LiveData<Unit> = withoutCustomCell
    fun enabledNotificationSwitch(): LiveData<Unit> = enabledNotificationSwitch
    fun disabledNotificationSwitch(): LiveData<Unit> = disabledNotificationSwitch
    fun loggedUserWithPicture(): LiveData<Unit> = loggedUserWithPicture
    fun loggedUserWithoutPicture(): LiveData<Unit> = loggedUserWithoutPicture
    fun isLoggedUser() : LiveData<Unit> = isLoggedUser
    fun isNotLoggedUser() : LiveData<Unit> = isNotLoggedUser
    fun settingsGloboUser() : LiveData<SettingsGloboUser> = settingsGloboUser
    fun globoIdInvoke() : LiveData<Unit> = globoIdInvoke
    fun customCellClick() : LiveData<String> = customCellClick
    fun appStoreClick() : LiveData<String> = appStoreClick
    fun logoutClick() : LiveData<Unit> = logoutClick

    /**
     * Checks if the user is logged and triggers the view state
     * @param isLogged indicates whether the user is logged
     * @param settingsGloboUser settings model
     */
    fun loggedStateHandler(isLogged: Boolean, settingsGloboUser: SettingsGloboUser?) {
        // A logged flag with a null user counts as not logged. The user is posted before
        // isLoggedUser, so its update is queued first.
        if (isLogged && settingsGloboUser != null) {
            postSettingsGloboUserMutableLiveData(this@SettingsViewModel.settingsGloboUser, settingsGloboUser)
            postUnitMutableLiveData(isLoggedUser)
        } else {
            postUnitMutableLiveData(isNotLoggedUser)
        }
    }

    /**
     * Shows the CustomCell according to the given settings item.
     * @param customCellWithSelectedItemPresentationText text for the cell with a selected item
     * @param customCellWithoutSelectedItemPresentationText text for the cell without a selected item
     * @param selectedCustomCellString the selected item
     * @param customCellIconDrawable icon of the cell
     * @param customCellView custom view for the cell
     */
    internal fun customCellHandler(
        customCellWithSelectedItemPresentationText: String,
        customCellWithoutSelectedItemPresentationText: String,
        selectedCustomCellString: String,
        customCellIconDrawable: Drawable?,
        customCellView: View?
    ) {
        val isCustomCellExist = checkIfCustomCellExist(
            customCellWithSelectedItemPresentationText,
            customCellWithoutSelectedItemPresentationText,
            customCellIconDrawable
        )

        // An empty string means nothing is selected.
        val isSelectedItem = selectedCustomCellString.isNotEmpty()

        when {
            // A supplied custom view wins, even when the text and icon settings are complete.
            customCellView != null -> postUnitMutableLiveData(this@SettingsViewModel.customCellView)
            // Without a custom view, the cell needs both texts and the icon. If any is missing,
            // withoutCustomCell is posted.
            isCustomCellExist -> {
                if (isSelectedItem) {
                    postUnitMutableLiveData(customCellWithSelectedItem)
                } else {
                    postUnitMutableLiveData(customCellWithoutSelectedItem)
                }
            }
            else -> postUnitMutableLiveData(withoutCustomCell)
        }
    }

    /**
     * Checks if all customization values for cell are present
     * @param customCellWithSelectedItemPresentationText text for the cell with a selected item
     * @param customCellWithoutSelectedItemPresentationText text for the cell without a selected item
     * @param customCellIconDrawable icon of the cell
     * @return return true or false
     */
    internal fun checkIfCustomCellExist(
        customCellWithSelectedItemPresentationText: String,
        customCellWithoutSelectedItemPresentationText: String,
        customCellIconDrawable: Drawable?
    ) = customCellWithSelectedItemPresentationText.isNotEmpty()
            && customCellWithoutSelectedItemPresentationText.isNotEmpty()
            && customCellIconDrawable != null

    /**
     * Handles the notification switch value and triggers the switch state
     * @param isChecked indicates whether it is checked
     */
    internal fun notificationSwitchHandler(isChecked: Boolean) {
        // Each call posts exactly one of the two switch signals, never both.
        if (isChecked) {
            postUnitMutableLiveData(enabledNotificationSwitch)
        } else {
            postUnitMutableLiveData(disabledNotificationSwitch)
        }
    }

    /**
     * Handles the loggeduser image to trigger the right state for view
     * @param globoUser settings model
     */
    internal fun setLoggedUserInfo(globoUser: SettingsGloboUser?) {
        // A null user, a null or empty URL, and the literal text "null" all count as having no
        // picture.
        if (globoUser?.photoURL.isNullOrEmpty() || globoUser?.photoURL == "null") {
            postUnitMutableLiveData(loggedUserWithoutPicture)
        } else {
            postUnitMutableLiveData(loggedUserWithPicture)
        }
    }

    /**
     * Handles the profile cell click for non logged users to trigger the GloboID login
     * @param isLogged indicates whether it is a logged user
     */
    internal fun profileClick(isLogged: Boolean) {
        // A click by a logged user posts nothing.
        if (!isLogged) {
            postUnitMutableLiveData(globoIdInvoke)
        }
    }

    /**
     * Handles the customcell button click to invoke the right action for that
     * @param customCellUri the uri to open
     */
    internal fun customCellClick(customCellUri: String) {
        // An empty URI is ignored and posts nothing.
        if (customCellUri.isNotEmpty()) {
            postStringMutableLiveData(customCellClick, customCellUri)
        }
    }

    /**
     * Handles the Rate App button click to invoke the right action for that
     * @param appStoreUri the uri to open
     */
    internal fun rateAppClick(appStoreUri: String) {
        // An empty URI is ignored and posts nothing.
        if (appStoreUri.isNotEmpty()) {
            postStringMutableLiveData(appStoreClick, appStoreUri)
        }
    }

    /**
     * Handles the logout button click to invoke the logout
     * @param isLogged indicates whether it is a logged user
     */
    internal fun logoutClick(isLogged: Boolean) {
        // Logout is only signalled for a logged user. Otherwise the click is ignored.
        if (isLogged) {
            postUnitMutableLiveData(logoutClick)
        }
    }

    /**
     * Utils mutable live data function for simplification
     */
    internal fun postUnitMutableLiveData(mutableLiveData: MutableLiveData<Unit>) = mutableLiveData.postValue(Unit)
    /**
     * postValue may be called from any thread. Observers receive the value later, on the main
     * thread, so it is not visible to them right after this returns.
     */
    internal fun postStringMutableLiveData(mutableLiveData: MutableLiveData<String>, string: String) = mutableLiveData.postValue(string)
    internal fun postSettingsGloboUserMutableLiveData(mutableLiveData: MutableLiveData<SettingsGloboUser>, settingsGloboUser: SettingsGloboUser) = mutableLiveData.postValue(settingsGloboUser)
}

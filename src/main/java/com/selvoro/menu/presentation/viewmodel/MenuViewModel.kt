/*
 * Fetches the menu through GetMenuUseCase as soon as the view model is created and publishes it as
 * a Resource through menuItemListLiveData. Each emitted list is changed in place:
 * injectCustomMenuItems places entries from injectMenuItemList, then a fixed GRUPO_GLOBO_TITLE
 * entry is appended, and only then is success posted.
 */
package com.selvoro.menu.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.selvoro.architecture.BaseViewModel
import com.selvoro.architecture.Resource
import com.selvoro.menu.domain.model.InjectMenuItem
import com.selvoro.menu.domain.model.MenuItem
import com.selvoro.menu.domain.model.MenuItemPosition
import com.selvoro.menu.domain.usecase.GetMenuUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class MenuViewModel(
    private val useCase: GetMenuUseCase
) : BaseViewModel() {

    private val _menuItemList = MutableLiveData<Resource<List<MenuItem>>>()
    val menuItemListLiveData: LiveData<Resource<List<MenuItem>>> by lazy { _menuItemList }

    // Extra items to add to the menu list
    var injectMenuItemList: List<InjectMenuItem>? = null

    init {
        fetchMenuItemList()
    }

    /**
     * onStart posts loading before the first emission, and catch turns an upstream exception into
     * an error state; the returned Job lets a caller cancel or join the fetch.
     */
    internal fun fetchMenuItemList(): Job = viewModelScope.launch {
        useCase.invoke().onStart {
            loading(_menuItemList)
        }.catch { exception ->
            error(_menuItemList, exception)
        }.collect { menuItemList ->
            injectCustomMenuItems(menuItemList)
            // Added after injection, so this entry always ends the list, after any LAST items.
            menuItemList.add(
                MenuItem(
                    name = GRUPO_GLOBO_TITLE,
                    url = GRUPO_GLOBO_URL
                )
            )
            success(_menuItemList, menuItemList)
        }
    }

    internal fun injectCustomMenuItems(menuItemList: ArrayList<MenuItem>) {
        injectMenuItemList?.let { injectedItems ->
            for (item in injectedItems) {
                // Only items with a null onCategory are placed; any other item is skipped. FIRST
                // inserts at index 0, so FIRST items A then B give [B, A, ...], while LAST items
                // keep their order at the end.
                when (item.onCategory) {
                    null -> {
                        when (item.atPosition) {
                            MenuItemPosition.FIRST -> {
                                menuItemList.add(index = 0, element = item.menuItem)
                            }
                            MenuItemPosition.LAST -> {
                                menuItemList.add(element = item.menuItem)
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
        }
    }
}

private const val GRUPO_GLOBO_TITLE = "Media Group"

private const val GRUPO_GLOBO_URL = "https://mediagroup.example"

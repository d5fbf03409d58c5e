/*
 * Loads, sorts, saves and removes a user's favorites and publishes the results through LiveData
 * that a view observes. Each action first gets an access token from a suspend callback supplied by
 * the caller. When that token is null, the action stops early. Fetched items are copied into
 * favoritesList, and onSortItemsBy then posts a sorted copy, so every successful refresh ends in a
 * sort. A successful save or remove posts its own event and then starts a refresh. favoritesType
 * must be assigned before a refresh or a PUBLISHED sort, because both read it.
 */
package com.selvoro.nativesdk.myfavorites.presentation.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selvoro.architecture.Resource
import com.selvoro.nativesdk.myfavorites.domain.entity.FavoritesType
import com.selvoro.nativesdk.myfavorites.domain.entity.MyFavoritesItem
import com.selvoro.nativesdk.myfavorites.domain.entity.MyFavoritesSortBy
import com.selvoro.nativesdk.myfavorites.domain.entity.NewsArticle
import com.selvoro.nativesdk.myfavorites.domain.usecase.MyFavoritesUseCase
import com.selvoro.nativesdk.myfavorites.presentation.MyFavoritesListener
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class MyFavoritesFeedViewModel(
    private val myFavoritesUseCase: MyFavoritesUseCase
) : ViewModel(), CoroutineScope {

    // A fresh supervisor job is created on every access
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + SupervisorJob()

    /**
     * Reading this before it is assigned throws. Inside onRefreshFavorites, that exception is
     * caught and reported as a LOAD_FAVORITES error. Inside onSortItemsBy with PUBLISHED, it
     * reaches the caller instead.
     */
    lateinit var favoritesType: FavoritesType

    /**
     * Stored so that each refresh reapplies the last chosen order. It starts as SAVED.
     */
    private var currentSortBy = MyFavoritesSortBy.SAVED

    /**
     * Holds the unsorted items from the last successful fetch. Sorting builds a new list from it
     * and never reorders it in place.
     */
    val favoritesList = mutableListOf<MyFavoritesItem>()
    private val showFavoritesListLiveData = MutableLiveData<List<MyFavoritesItem>>()
    val showFavoritesList: LiveData<List<MyFavoritesItem>> = showFavoritesListLiveData

    private val favoriteAddedLiveData = MutableLiveData<Boolean>()
    val favoriteAdded: LiveData<Boolean> = favoriteAddedLiveData

    private val favoriteRemovedLiveData = MutableLiveData<Pair<String, FavoritesType>>()
    val favoriteRemoved: LiveData<Pair<String, FavoritesType>> = favoriteRemovedLiveData

    private val showProgressLiveData = MutableLiveData<Boolean>()
    val showProgress: LiveData<Boolean> = showProgressLiveData

    private val errorMessageLV = MutableLiveData<Pair<MyFavoritesListener.Action, String?>>()
    val errorMessage: LiveData<Pair<MyFavoritesListener.Action, String?>> = errorMessageLV

    fun setErrorMessage(action: MyFavoritesListener.Action, message: String?) {
        // postValue can be called from any thread. If several values are posted before the main
        // thread handles them, observers see only the last one.
        errorMessageLV.postValue(action to message)
    }

    fun onRefreshFavorites(onGetAccessToken: suspend () -> String?) {
        viewModelScope.launch {
            try {
                // With no token, the spinner is hidden and the current list is posted again
                // without fetching anything.
                val accessToken = onGetAccessToken() ?: run {
                    showProgressLiveData.postValue(false)
                    showFavoritesListLiveData.postValue(favoritesList)
                    return@launch
                }
                showProgressLiveData.postValue(true)
                when (favoritesType) {
                    FavoritesType.NEWS_ARTICLE -> {
                        val result = myFavoritesUseCase.getAllFavoriteNewsArticles(accessToken)
                        showProgressLiveData.postValue(false)
                        when (result) {
                            is Resource.Success -> {
                                // A success with null data keeps the previous items, but they are
                                // still sorted and posted again.
                                result.data?.let { items ->
                                    favoritesList.clear()
                                    favoritesList.addAll(items)
                                }
                                onSortItemsBy(currentSortBy)
                            }
                            is Resource.Error -> setErrorMessage(MyFavoritesListener.Action.LOAD_FAVORITES, result.throwable?.message)
                            else -> Unit
                        }
                    }
                    else -> {}
                }
            } catch (e: Exception) {
                // Catches exceptions thrown by the token callback or the use case, so the spinner
                // is hidden even on failure.
                showProgressLiveData.postValue(false)
                setErrorMessage(MyFavoritesListener.Action.LOAD_FAVORITES, e.message)
            }
        }
    }

    fun onSortItemsBy(sortBy: MyFavoritesSortBy) {
        currentSortBy = sortBy
        val items = favoritesList
        val sortedItems = when (sortBy) {
            MyFavoritesSortBy.SAVED -> {
                // sortedByDescending returns a new list with the newest first; created values 3,
                // 1, 2 come out as 3, 2, 1.
                items.sortedByDescending { it.created }
            }
            MyFavoritesSortBy.PUBLISHED -> {
                when (favoritesType) {
                    FavoritesType.NEWS_ARTICLE -> {
                        // The cast expects every item to be a NewsArticle. The sort is ascending,
                        // so the earliest published item comes first.
                        items.sortedBy { (it as NewsArticle).published }
                    }
                    else -> items
                }
            }
        }
        showFavoritesListLiveData.postValue(sortedItems)
    }

    fun onSaveFavorite(url: String, type: FavoritesType, onGetAccessToken: suspend () -> String?) {
        viewModelScope.launch {
            try {
                val accessToken = onGetAccessToken() ?: return@launch
                when (val result = myFavoritesUseCase.saveFavorite(url, accessToken, type)) {
                    is Resource.Success -> {
                        // Posts whether the current order is SAVED. With SAVED the observer
                        // receives true, and with PUBLISHED it receives false.
                        favoriteAddedLiveData.postValue(currentSortBy == MyFavoritesSortBy.SAVED)
                        // Starts a separate coroutine that is not awaited. It calls the token
                        // callback a second time.
                        onRefreshFavorites(onGetAccessToken)
                    }
                    is Resource.Error -> setErrorMessage(MyFavoritesListener.Action.SAVE_FAVORITE, result.throwable?.message)
                    else -> Unit
                }
            } catch (e: Exception) {
                setErrorMessage(MyFavoritesListener.Action.SAVE_FAVORITE, e.message)
            }
        }
    }

    fun onRemoveFavorite(url: String, type: FavoritesType, onGetAccessToken: suspend () -> String?) {
        viewModelScope.launch {
            try {
                val accessToken = onGetAccessToken() ?: return@launch
                when (val result = myFavoritesUseCase.removeFavorite(url, accessToken, type)) {
                    is Resource.Success -> {
                        // Posted before the refresh starts, so observers learn which url and type
                        // were removed even if the refresh later fails.
                        favoriteRemovedLiveData.postValue(url to type)
                        onRefreshFavorites(onGetAccessToken)
                    }
                    is Resource.Error -> setErrorMessage(MyFavoritesListener.Action.REMOVE_FAVORITE, result.throwable?.message)
                    else -> Unit
                }
            } catch (e: Exception) {
                setErrorMessage(MyFavoritesListener.Action.REMOVE_FAVORITE, e.message)
            }
        }
    }

}

/*
 * Supplies view models to Android's ViewModelProvider by resolving them from the SDK's own Koin
 * container. It accepts MyFavoritesFeedViewModel and any of its supertypes, and rejects every
 * other class.
 */
package com.selvoro.nativesdk.myfavorites.core.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.selvoro.nativesdk.myfavorites.presentation.ui.MyFavoritesFeedViewModel
import org.koin.core.inject

class MyFavoritesFeedViewModelFactory : ViewModelProvider.Factory, MyFavoritesKoinComponent {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            modelClass.isAssignableFrom(MyFavoritesFeedViewModel::class.java) -> {
                // The lazy delegate resolves the instance only when the cast reads it, so
                // MyFavoritesSDK.init must already have run.
                val viewModel by inject<MyFavoritesFeedViewModel>()
                viewModel as T
            }
            else -> {
                throw IllegalArgumentException("unknown viewModel class")
            }
        }
    }
}

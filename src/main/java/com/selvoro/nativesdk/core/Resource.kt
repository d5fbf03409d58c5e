package com.selvoro.nativesdk.core

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * The banner's data as the view model hands it on: loaded, failed, or loaded while the consent
 * given before has expired.
 */
sealed class Resource<out T> {
    data class Success<out T>(val data: T) : Resource<T>()
    data class Error(val throwable: Throwable? = null) : Resource<Nothing>()
    data class Expired<out T>(val data: T) : Resource<T>()
}

/**
 * Calls the handler of each state [liveData] delivers to [owner].
 */
fun <T> observeResource(
    liveData: LiveData<Resource<T>>,
    owner: LifecycleOwner,
    onSuccess: (T) -> Unit,
    onError: () -> Unit,
    onExpired: (T) -> Unit
) {
    liveData.observe(owner) { resource ->
        when (resource) {
            is Resource.Success -> onSuccess(resource.data)
            is Resource.Error -> onError()
            is Resource.Expired -> onExpired(resource.data)
            null -> Unit
        }
    }
}

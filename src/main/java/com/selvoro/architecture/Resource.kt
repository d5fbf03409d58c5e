package com.selvoro.architecture

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner

/**
 * State of a value being loaded: Loading, then Success with the value, Empty when the value came
 * back empty, or Error with what went wrong.
 */
sealed class Resource<out T> {
    object Loading : Resource<Nothing>()
    data class Success<out T>(val data: T) : Resource<T>()
    data class Empty<out T>(val data: T) : Resource<T>()
    data class Error(val throwable: Throwable? = null) : Resource<Nothing>()
}

/**
 * Observes the states of a Resource LiveData: each state calls its handler, and onFinally runs
 * after a load ends (success, empty or error).
 */
fun <T> LiveData<Resource<T>>.observeResource(
    owner: LifecycleOwner,
    onSuccess: (T) -> Unit,
    onError: (Throwable?) -> Unit = {},
    onLoading: () -> Unit = {},
    onEmpty: (T) -> Unit = {},
    onFinally: () -> Unit = {}
) {
    observe(owner) { resource ->
        when (resource) {
            is Resource.Loading -> onLoading()
            is Resource.Success -> {
                onSuccess(resource.data)
                onFinally()
            }
            is Resource.Empty -> {
                onEmpty(resource.data)
                onFinally()
            }
            is Resource.Error -> {
                onError(resource.throwable)
                onFinally()
            }
            null -> Unit
        }
    }
}

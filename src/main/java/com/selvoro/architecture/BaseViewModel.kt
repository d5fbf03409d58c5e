package com.selvoro.architecture

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import org.koin.core.KoinComponent

/**
 * Base of the view models that publish Resource states.
 */
abstract class BaseViewModel : ViewModel(), KoinComponent {

    protected fun <T> loading(liveData: MutableLiveData<Resource<T>>) {
        liveData.postValue(Resource.Loading)
    }

    /**
     * An empty collection is published as Empty, anything else as Success.
     */
    protected fun <T> success(liveData: MutableLiveData<Resource<T>>, data: T) {
        liveData.postValue(if (data is Collection<*> && data.isEmpty()) Resource.Empty(data) else Resource.Success(data))
    }

    protected fun <T> error(liveData: MutableLiveData<Resource<T>>, throwable: Throwable?) {
        liveData.postValue(Resource.Error(throwable))
    }

    /**
     * Posts the empty state; data may be null when there is nothing to show.
     */
    @Suppress("UNCHECKED_CAST")
    protected fun <T> empty(liveData: MutableLiveData<Resource<T>>, data: T?) {
        liveData.postValue(Resource.Empty(data) as Resource<T>)
    }
}

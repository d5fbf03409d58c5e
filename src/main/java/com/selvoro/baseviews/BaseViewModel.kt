/*
 * Gives view models a coroutine scope on the IO dispatcher, bound to a job that onCleared cancels,
 * plus a shared loading flag.
 */
package com.selvoro.baseviews

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.core.KoinComponent
import kotlin.coroutines.CoroutineContext

abstract class BaseViewModel: ViewModel(), CoroutineScope, KoinComponent {
    /**
     * A supervisor job lets one failing child coroutine fail without cancelling its siblings.
     */
    private val viewModelJob: CompletableJob = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + viewModelJob

    var isLoadingLiveData: MutableLiveData<Boolean> = MutableLiveData()

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }
}

/*
 * Base ViewModel that runs suspend blocks on the IO dispatcher through execute. All of that work
 * is cancelled when the ViewModel is cleared.
 */
package com.selvoro.architecture.deprecated

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

import org.koin.core.KoinComponent

@Deprecated("Será removido em breve")
abstract class BaseViewModel : ViewModel(), KoinComponent {

    private val viewModelJob = SupervisorJob()
    var coroutineContext: CoroutineContext = Dispatchers.IO + viewModelJob
    open var isLoadingLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Switches to the IO context and suspends the caller until the block returns its result.
     */
    protected suspend fun <T> execute(block: suspend () -> T) = withContext(coroutineContext) { block() }

    override fun onCleared() {
        super.onCleared()
        // Cancelling the job stops any block still running in execute.
        viewModelJob.cancel()
    }
}

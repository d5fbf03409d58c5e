/*
 * Exposes mutable state through LiveData: changeState edits the current object in place, then
 * reassigns it so that observers are notified.
 */
package com.selvoro.globoid.connect.core.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

interface Stateful<State> {

    val stateLiveData: MutableLiveData<State>

    val state get() = stateLiveData.value!!

    fun changeState(change: (State) -> Unit) {
        val currentState = stateLiveData.value
        if (currentState != null) {
            change(currentState)
        }

        // Reassigning the same object is what notifies observers; when the value is null, change
        // is skipped.
        stateLiveData.value = currentState
    }

    fun observeState(lifecycleOwner: LifecycleOwner, observer: (State) -> Unit) {
        stateLiveData.observe(lifecycleOwner) { state ->
            observer(state)
        }
    }
}

/*
 * Base view model exposing state through a LiveData seeded with the given initial state.
 */
package com.selvoro.globoid.connect.core.viewmodel

import androidx.lifecycle.MutableLiveData

abstract class StateViewModel<State>(initialState: State) : androidx.lifecycle.ViewModel(), Stateful<State> {
    override val stateLiveData = MutableLiveData(initialState)
}

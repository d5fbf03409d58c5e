/*
 * Base view model combining both LiveData streams: state starts from the given value, and actions
 * start empty.
 */
package com.selvoro.globoid.connect.core.viewmodel

import androidx.lifecycle.MutableLiveData

abstract class ViewModel<State, Action>(initialState: State) : androidx.lifecycle.ViewModel(), Stateful<State>,
    Actionable<Action> {

    override val stateLiveData = MutableLiveData(initialState)
    override val actionLiveData = MutableLiveData<Action>()
}

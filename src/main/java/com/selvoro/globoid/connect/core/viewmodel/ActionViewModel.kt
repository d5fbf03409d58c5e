/*
 * Base view model whose one-shot actions go through a LiveData with no initial value.
 */
package com.selvoro.globoid.connect.core.viewmodel

import androidx.lifecycle.MutableLiveData

abstract class ActionViewModel<Action> : androidx.lifecycle.ViewModel(), Actionable<Action> {
    override val actionLiveData = MutableLiveData<Action>()
}

/*
 * Lets a view model publish actions to lifecycle-aware observers through a LiveData; sendAction
 * evaluates the lambda at once and stores its result for delivery.
 */
package com.selvoro.globoid.connect.core.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

interface Actionable<Action> {

    val actionLiveData: MutableLiveData<Action>

    fun sendAction(action: () -> Action) {
        actionLiveData.value = action()
    }

    fun observeAction(lifecycleOwner: LifecycleOwner, observer: (Action) -> Unit) {
        actionLiveData.observe(lifecycleOwner, Observer { item ->
            observer(item)
        })
    }
}

/*
 * Exposes one observable faded flag that stays null until setIsFaded first assigns it, which must
 * happen on the main thread.
 */
package com.selvoro.feed.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class AgrupadorColunistaViewModel : ViewModel() {
    private val _isFaded = MutableLiveData<Boolean>()
    val isFaded: LiveData<Boolean> = _isFaded
    fun setIsFaded(isFaded: Boolean) {
        _isFaded.value = isFaded
    }
}

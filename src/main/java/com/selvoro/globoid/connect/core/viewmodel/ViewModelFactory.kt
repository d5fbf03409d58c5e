/*
 * Returns a Lazy that builds the view model from block on first access, calling create directly
 * rather than through a ViewModelProvider.
 */
package com.selvoro.globoid.connect.core.viewmodel

import androidx.lifecycle.ViewModelProvider

@Suppress("UNCHECKED_CAST")
inline fun <reified VM : androidx.lifecycle.ViewModel> viewModelFactory(
    crossinline block: () -> VM
) = object : ViewModelProvider.Factory {
    override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T {
        return block() as T
    }
}.let { factory -> lazy { factory.create(VM::class.java) } }

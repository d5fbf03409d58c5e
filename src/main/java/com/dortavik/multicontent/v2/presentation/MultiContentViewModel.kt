/*
 * The contract the screen relies on: a state flow to collect, and getContent, passed true on
 * pull-to-refresh.
 */
package com.dortavik.multicontent.v2.presentation

import androidx.lifecycle.ViewModel

import kotlinx.coroutines.flow.StateFlow

abstract class MultiContentViewModel : ViewModel() {

    abstract val multiContentScreenState: StateFlow<MultiContentScreenState>

    abstract fun getContent(isRefresh: Boolean = false)
}

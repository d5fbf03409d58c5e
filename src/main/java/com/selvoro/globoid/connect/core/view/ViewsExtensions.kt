/*
 * Lets a lifecycle owner observe a view model's states or actions, passing itself as the owner and
 * forwarding each received value to the given handler.
 */
package com.selvoro.globoid.connect.core.view

import androidx.lifecycle.LifecycleOwner
import com.selvoro.globoid.connect.core.viewmodel.Actionable
import com.selvoro.globoid.connect.core.viewmodel.Stateful

fun <State> LifecycleOwner.onStateChange(
    viewModel: Stateful<State>,
    handleState: (State) -> Unit
) = viewModel.observeState(this) { handleState(it) }

fun <Action> LifecycleOwner.onAction(
    viewModel: Actionable<Action>,
    handleAction: (Action) -> Unit
) = viewModel.observeAction(this) { handleAction(it) }

/*
 * Wraps a Kotlin function as a lifecycle Observer that forwards each value to it. Equality and
 * hash code come from the wrapped function, so two wrappers around the same function instance
 * compare equal in equality-based lookups.
 */
package com.dortavik.multicontent.presentation.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: (T?) -> Unit) : Observer<T?>, FunctionAdapter {
  override fun onChanged(value: T?) {
    function(value)
  }

  override fun getFunctionDelegate(): Function<*> = function

  override fun equals(other: Any?): Boolean {
    return (other is Observer<*>) &&
        (other is FunctionAdapter) &&
        functionDelegate == other.functionDelegate
  }

  override fun hashCode(): Int {
    return functionDelegate.hashCode()
  }
}

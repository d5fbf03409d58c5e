/*
 * Reads a Boolean from the fragment's arguments on each call, and returns defaultValue when there
 * are no arguments, the key is absent, or the stored value isn't a Boolean.
 */
package com.dortavik.multicontent.presentation.fragment

import androidx.fragment.app.Fragment

class BundleExtraBoolean(
    private val fragment: Fragment,
    private val defaultValue: Boolean,
    private val key: String) :
    () -> Boolean {
  override fun invoke(): Boolean {
    return fragment.arguments?.let { bundle ->
      key
          .takeIf { bundle.containsKey(it) }
          ?.let { bundle[it] as? Boolean }
          ?: defaultValue
    }
        ?: defaultValue
  }
}

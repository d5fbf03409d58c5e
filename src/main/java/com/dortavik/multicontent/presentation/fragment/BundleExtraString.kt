/*
 * Returns a String fragment argument on each invocation, falling back to defaultValue when the
 * arguments are null, the key is absent or the value has another type.
 */
package com.dortavik.multicontent.presentation.fragment

import androidx.fragment.app.Fragment

class BundleExtraString(
    private val fragment: Fragment,
    private val defaultValue: String,
    private val key: String) :
    () -> String {
  override fun invoke(): String {
    return fragment.arguments?.let { bundle ->
      key
          .takeIf { bundle.containsKey(it) }
          ?.let { bundle[it] as? String }
          ?: defaultValue
    }
        ?: defaultValue
  }
}

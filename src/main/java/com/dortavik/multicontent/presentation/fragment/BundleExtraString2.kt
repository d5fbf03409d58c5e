/*
 * Does the String argument lookup typed as Any: it yields the stored String when present,
 * otherwise defaultValue, which need not be a String.
 */
package com.dortavik.multicontent.presentation.fragment

import androidx.fragment.app.Fragment

class BundleExtraString2(
    private val fragment: Fragment,
    private val defaultValue: Any,
    private val key: String) :
    () -> Any {
  override fun invoke(): Any {
    return fragment.arguments?.let { bundle ->
      key
          .takeIf { bundle.containsKey(it) }
          ?.let { bundle[it] as? String }
          ?: defaultValue
    }
        ?: defaultValue
  }
}

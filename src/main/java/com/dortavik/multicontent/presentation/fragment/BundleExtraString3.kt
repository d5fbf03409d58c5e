/*
 * Nullable variant of the String argument lookup: a missing or non-String value yields
 * defaultValue, which may itself be null, so callers must handle null.
 */
package com.dortavik.multicontent.presentation.fragment

import androidx.fragment.app.Fragment

class BundleExtraString3(
    private val fragment: Fragment,
    private val defaultValue: Any?,
    private val key: String) :
    () -> Any? {
  override fun invoke(): Any? {
    return fragment.arguments?.let { bundle ->
      key
          .takeIf { bundle.containsKey(it) }
          ?.let { bundle[it] as? String }
          ?: defaultValue
    }
        ?: defaultValue
  }
}

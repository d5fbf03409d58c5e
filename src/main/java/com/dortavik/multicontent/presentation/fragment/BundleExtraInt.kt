/*
 * Reads an Int from the fragment's arguments each time it is invoked; null arguments, a missing
 * key or a non-Int value all give defaultValue.
 */
package com.dortavik.multicontent.presentation.fragment

import androidx.fragment.app.Fragment

class BundleExtraInt(
    private val fragment: Fragment,
    private val defaultValue: Int,
    private val key: String) :
    () -> Int {
  override fun invoke(): Int {
    return fragment.arguments?.let { bundle ->
      key
          .takeIf { bundle.containsKey(it) }
          ?.let { bundle[it] as? Int }
          ?: defaultValue
    }
        ?: defaultValue
  }
}

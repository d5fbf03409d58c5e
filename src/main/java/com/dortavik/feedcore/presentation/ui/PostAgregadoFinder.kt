/*
 * Finds the agregado LinearLayout inside the wrapped view on every call, returning null when
 * absent.
 */
package com.dortavik.feedcore.presentation.ui

import android.view.View
import android.widget.LinearLayout
import com.dortavik.feedcore.R

internal class PostAgregadoFinder(private val view: View) : () -> LinearLayout? {
    override fun invoke(): LinearLayout? =
        view.findViewById(R.id.agregado)

}

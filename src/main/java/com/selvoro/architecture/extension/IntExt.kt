/*
 * Converts dp to pixels with the system density, truncating: 10 at density 2.75 gives 27.
 */
package com.selvoro.architecture.extension

import android.content.res.Resources

fun Int.toPx(): Int =
    (this * Resources.getSystem().displayMetrics.density).toInt()

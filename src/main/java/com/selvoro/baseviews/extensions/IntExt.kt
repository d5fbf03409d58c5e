package com.selvoro.baseviews.extensions

import android.content.res.Resources

/**
 * Extension that map a Int property into px considering screen density.
 * @return a Int value that represents the number of pixels correspondent to density.
 * */
fun Int.toPx(): Int {
    // Uses the system density rather than this view's context, and truncates: 3 at density 1.33
    // gives 3.99, so 3.
    val density = Resources.getSystem().displayMetrics.density
    return (this * density).toInt()
}

/**
 * Extension that map a nullable Int property into "True" or "False".
 * @return "False" if the value is null, "True" otherwise.
 * */
fun Int?.isEnabled(): String {
    return when (this) {
        null -> "False"
        else -> "True"
    }
}

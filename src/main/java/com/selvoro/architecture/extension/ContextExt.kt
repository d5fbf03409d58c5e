/*
 * Reports whether a context is still usable. An Application is always usable, and an Activity or
 * FragmentActivity only while it is neither destroyed nor finishing; every other context gives
 * false.
 */
package com.selvoro.architecture.extension

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentActivity

fun Context.isValid(): Boolean = when {
    this is Application -> true
    this is Activity && (!isDestroyed && !isFinishing) -> true
    this is FragmentActivity && (!isDestroyed && !isFinishing) -> true
    else -> false
}

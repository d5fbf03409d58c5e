/*
 * Extension functions that switch a FragmentActivity between a full-screen landscape player layout
 * and the normal one. hideSystemUI and landscapeOrientation set up full screen, and showSystemUI
 * and portraitOrientation undo them.
 */
package com.selvoro.liveevents.player.playerext

import android.content.pm.ActivityInfo
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity

fun FragmentActivity.hideSystemUI() {
    // Passing false lets the content extend into the space the system bars occupy, so hiding the
    // bars frees that area.
    WindowCompat.setDecorFitsSystemWindows(window, false)
    WindowInsetsControllerCompat(window, window.decorView).let { controller ->
        controller.hide(WindowInsetsCompat.Type.systemBars())
        // Bars swiped back in appear only temporarily and then hide again on their own.
        controller.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}

fun FragmentActivity.showSystemUI() {
    WindowCompat.setDecorFitsSystemWindows(window, true)
    WindowInsetsControllerCompat(
        window,
        window.decorView
    ).show(WindowInsetsCompat.Type.systemBars())
}

fun FragmentActivity.landscapeOrientation() {
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
}

fun FragmentActivity.portraitOrientation() {
    // UNSPECIFIED leaves the orientation to the system rather than forcing portrait.
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
}

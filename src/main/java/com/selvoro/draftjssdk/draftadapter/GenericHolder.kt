package com.selvoro.draftjssdk.draftadapter

import android.view.View

/**
 * Base holder to be implemented by anyone implementing
 * a [GenericBinder]
 */
interface GenericHolder {
    /**
     * The view that this holder fills.
     */
    val rootView: View
}

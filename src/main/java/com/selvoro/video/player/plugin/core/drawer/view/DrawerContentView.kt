package com.selvoro.video.player.plugin.core.drawer.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The drawer's body: holds the plugin's content view. */
class DrawerContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr)

/*
 * Adds the Codex style to a theme only when the remote flag enable_globotipo_font is active.
 */
package com.selvoro.appsplatform.utils

import android.content.res.Resources
import com.selvoro.appsplatform.R
import com.selvoro.architecture.RemoteConfig

object ThemeSet {

    /**
     * Evaluated once per process, so later remote changes are ignored.
     */
    private val globotipoEnabled by lazy { RemoteConfig.isActive("enable_globotipo_font") }
        private fun isGlobotipoEnabled() = globotipoEnabled

        fun setCodexTheme(
        theme: Resources.Theme
        ) {
            if (isGlobotipoEnabled()) {
                theme.applyStyle(R.style.AppTheme_Codex, true)

        }

    }
}

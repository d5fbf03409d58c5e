/*
 * Top-level Compose Color constants for the app theme, each written as a 32-bit ARGB hex literal
 * whose first byte is alpha.
 */
package com.selvoro.liveevents.view.components.theme

import androidx.compose.ui.graphics.Color

/**
 * Alpha 0xCC is 204 of 255, about 80% opaque, the only translucent color here.
 */
val theme_extra_dark = Color(0xCC101010)

val theme_extra_dark_gray = Color(0xFF171717)

val theme_night_gray = Color(0xFF323232)

val theme_dark_gray = Color(0xFF555555)

val theme_gray = Color(0xFF979797)

val theme_gray62 = Color(0xFF9E9E9E)

val theme_gray80 = Color(0xFFCCCCCC)

val theme_medium_gray = Color(0xFFE6E6E6)

val theme_gray88 = Color(0xFFE0E0E0)

val theme_white = Color(0xFFFFFFFF)

val theme_scarlet_red = Color(0xFFFF1616)

val theme_error_button_red = Color(0xFFCA2E24)

val theme_yellow = Color(0xFFF6A622)

// Native
val theme_brand_native = Color(0xFF007AFF)

val theme_login_button_native = Color(0xFFFE556F)

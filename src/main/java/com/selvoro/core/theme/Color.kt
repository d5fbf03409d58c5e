/*
 * Shared color constants given as 0xAARRGGBB values; each is fully opaque except
 * black_shadow_000000, whose 0x0D alpha channel leaves it mostly transparent black.
 */
package com.selvoro.core.theme

import androidx.compose.ui.graphics.Color

 val white = Color(0xFFFFFFFF)
 val white_f5f5f5 = Color(0xFFF5F5F5)
 val white_f6f6f6 = Color(0xFFF6F6F6)
 val black = Color(0xFF000000)
 val black_111111 = Color(0xFF111111)
 val black_shadow_000000 = Color(0x0D000000)
 val grey_6F6F6F = Color(0xFF6F6F6F)
 val grey_333333 = Color(0xFF333333)
 val grey_EEEEEE = Color(0xFFEEEEEE)
 val grey_F8F8F8 = Color(0xFFF8F8F8)
 val grey_E0E0E0 = Color(0xFFE0E0E0)
 val purple_5001B3 = Color(0xFF5001B3)
 val blue_0072FF = Color(0xFF0072FF)

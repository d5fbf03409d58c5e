/*
 * Builds two Compose font families from bundled font resources, each entry pairing a resource with
 * the weight and style under which text set in that family can reach it. Globotipo spans book and
 * display cuts, in condensed and normal widths, across four weights, plus a variable font. Codex
 * covers five weights in upright and italic. Nothing here picks a font at runtime: a caller
 * chooses the family and sets FontWeight and FontStyle, and Compose matches those against the
 * declared pairs.
 */
package com.dortavik.multicontent.v2.extension

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

import com.dortavik.multicontent.R

/**
 * Thirty-three entries over Bold, SemiBold, Normal and Light. Weight and style are the only keys
 * declared, and each of the eight pairs appears more than once: the book condensed and display
 * condensed groups alone each cover all eight. So a request such as Bold Italic does not name
 * which of several files renders. Later entries pass the weight positionally, which is the same
 * weight parameter as the named form. The final variable font takes Font's defaults, Normal weight
 * and Normal style, and so joins the other Normal upright entries.
 */
val Globotipo = FontFamily(
    Font(
        R.font.globotipo_book_condensed_bold_italic,
        weight = FontWeight.Bold,
        style = FontStyle.Italic
    ),
    Font(
        R.font.globotipo_book_condensed_bold_normal,
        weight = FontWeight.Bold,
        style = FontStyle.Normal
    ),
    Font(
        R.font.globotipo_book_condensed_semibold_normal,
        weight = FontWeight.SemiBold,
        style = FontStyle.Normal
    ),
    Font(
        R.font.globotipo_book_condensed_semibold_italic,
        weight = FontWeight.SemiBold,
        style = FontStyle.Italic
    ),
    Font(
        R.font.globotipo_book_condensed_regular_normal,
        weight = FontWeight.Normal,
        style = FontStyle.Normal
    ),
    Font(
        R.font.globotipo_book_condensed_regular_italic,
        weight = FontWeight.Normal,
        style = FontStyle.Italic
    ),
    Font(
        R.font.globotipo_book_condensed_light_normal,
        weight = FontWeight.Light,
        style = FontStyle.Normal
    ),
    Font(
        R.font.globotipo_book_condensed_light_italic,
        weight = FontWeight.Light,
        style = FontStyle.Italic
    ),
    Font(
        R.font.globotipo_book_normal_bold_italic,
        weight = FontWeight.Bold,
        style = FontStyle.Italic
    ),
    Font(
        R.font.globotipo_book_normal_bold_normal,
        weight = FontWeight.Bold,
        style = FontStyle.Normal
    ),
    Font(
        R.font.globotipo_book_normal_light_italic,
        weight = FontWeight.Light,
        style = FontStyle.Italic
    ),
    Font(
        R.font.globotipo_book_normal_light_normal,
        weight = FontWeight.Normal,
        style = FontStyle.Normal
    ),
    Font(
        R.font.globotipo_book_normal_regular_italic,
        weight = FontWeight.Normal,
        style = FontStyle.Italic
    ),
    Font(
        R.font.globotipo_book_normal_regular_normal,
        weight = FontWeight.Normal,
        style = FontStyle.Normal
    ),
    Font(
        R.font.globotipo_display_condensed_light_normal,
        weight = FontWeight.Light,
        style = FontStyle.Normal
    ),
    Font(
        R.font.globotipo_display_condensed_light_italic,
        weight = FontWeight.Light,
        style = FontStyle.Italic
    ),
    Font(
        R.font.globotipo_display_condensed_bold_normal, FontWeight.Bold, style = FontStyle.Normal
    ),
    Font(
        R.font.globotipo_display_condensed_bold_italic, FontWeight.Bold, style = FontStyle.Italic
    ),
    Font(
        R.font.globotipo_book_normal_semibold_normal, FontWeight.SemiBold, style = FontStyle.Normal
    ),
    Font(
        R.font.globotipo_book_normal_semibold_italic, FontWeight.SemiBold, style = FontStyle.Italic
    ),
    Font(
        R.font.globotipo_display_condensed_regular_italic,
        FontWeight.Normal, style = FontStyle.Italic
    ),
    Font(
        R.font.globotipo_display_condensed_regular_normal,
        FontWeight.Normal, style = FontStyle.Normal
    ),
    Font(
        R.font.globotipo_display_condensed_semibold_italic,
        FontWeight.SemiBold, style = FontStyle.Italic
    ),
    Font(
        R.font.globotipo_display_condensed_semibold_normal,
        FontWeight.SemiBold, style = FontStyle.Normal
    ),
    Font(
        R.font.globotipo_display_normal_bold_italic,
        FontWeight.Bold, style = FontStyle.Italic
    ),
    Font(
        R.font.globotipo_display_normal_bold_normal,
        FontWeight.Bold, style = FontStyle.Normal
    ),
    Font(
        R.font.globotipo_display_normal_semibold_normal,
        FontWeight.SemiBold, style = FontStyle.Normal
    ),
    Font(
        R.font.globotipo_display_normal_semibold_italic,
        FontWeight.SemiBold, style = FontStyle.Italic
    ),
    Font(
        R.font.globotipo_display_normal_regular_normal,
        FontWeight.Normal, style = FontStyle.Normal
    ),
    Font(
        R.font.globotipo_display_normal_regular_italic,
        FontWeight.Normal, style = FontStyle.Italic
    ),
    Font(
        R.font.globotipo_display_normal_light_normal,
        FontWeight.Light, style = FontStyle.Normal
    ),
    Font(
        R.font.globotipo_display_normal_light_italic,
        FontWeight.Light, style = FontStyle.Italic
    ),
    Font(R.font.globotipo_variable)
)

/**
 * Ten entries, one for each pairing of Light, Normal, SemiBold, Bold and ExtraBold with upright
 * and italic, so every pair maps to a single file. Entries without a style are upright, and the
 * regular entry, given no arguments, is Normal weight; both come from Font's defaults.
 */
val Codex = FontFamily(
    Font(
        R.font.core_codex_opensans_semi_bold,
        weight = FontWeight.SemiBold,
    ),
    Font(
        R.font.core_codex_opensans_semi_bold_italic,
        weight = FontWeight.SemiBold,
        style = FontStyle.Italic
    ),
    Font(
        R.font.core_codex_opensans_regular,
    ),
    Font(
        R.font.core_codex_opensans_light,
        weight = FontWeight.Light,
    ),
    Font(
        R.font.core_codex_opensans_bold_italic,
        weight = FontWeight.Bold,
        style = FontStyle.Italic
    ),
    Font(
        R.font.core_codex_opensans_bold,
        weight = FontWeight.Bold,
    ),
    Font(
        R.font.core_codex_opensans_extra_bold_italic,
        weight = FontWeight.ExtraBold,
        style = FontStyle.Italic
    ),
    Font(
        R.font.core_codex_opensans_extra_bold,
        weight = FontWeight.ExtraBold,
    ),
    Font(
        R.font.core_codex_opensans_italic,
        weight = FontWeight.Normal,
        style = FontStyle.Italic
    ),
    Font(
        R.font.core_codex_opensans_light_italic,
        weight = FontWeight.Light,
        style = FontStyle.Italic
    )
)

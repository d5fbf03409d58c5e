/*
 * Resolves theme-dependent colours for the player's background, bottom sheet text, progress bar,
 * seek bar text and title text against a given context. Every lookup follows the same rule: only
 * AlroTorTheme.LIGHT selects the light resource, and any other theme value falls through to the
 * dark one. A theme constant added later will therefore render with dark colours until each when
 * gains its own branch.
 */
package alrotor.util

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import com.selvoro.audiopubplayer.R
import com.selvoro.audiopubplayer.model.AlroTorTheme

object AlroTorThemeColors {

    fun getBackgroundColor(context: Context, theme: AlroTorTheme): Int {
        val colorId =
            when (theme) {
                AlroTorTheme.LIGHT -> R.color.background_theme_light
                else -> R.color.background_theme_dark
            }
        // ContextCompat resolves the colour for the context's current configuration, so the same
        // resource id can still vary by qualifier.
        return ContextCompat.getColor(context, colorId)
    }

    fun getBottomSheetTextColor(context: Context, theme: AlroTorTheme): Int {
        val colorId =
            when (theme) {
                AlroTorTheme.LIGHT -> R.color.bottom_sheet_text_theme_light
                else -> R.color.bottom_sheet_text_theme_dark
            }
        return ContextCompat.getColor(context, colorId)
    }

    fun getProgressBarColorStateList(context: Context, theme: AlroTorTheme): ColorStateList? {
        val colorId =
            when (theme) {
                AlroTorTheme.LIGHT -> R.color.progress_bar_color_theme_light
                else -> R.color.progress_bar_color_theme_dark
            }
        // Returns a state list rather than a single colour so the progress bar tint can differ by
        // view state; the result is nullable as ContextCompat declares it.
        return ContextCompat.getColorStateList(context, colorId)
    }

    fun getSeekBarTextColor(context: Context, theme: AlroTorTheme): Int {
        val colorId =
            when (theme) {
                AlroTorTheme.LIGHT -> R.color.seek_bar_text_color_theme_light
                else -> R.color.seek_bar_text_color_theme_dark
            }
        return ContextCompat.getColor(context, colorId)
    }

    fun getTitleTextColor(context: Context, theme: AlroTorTheme): Int {
        val colorId =
            when (theme) {
                AlroTorTheme.LIGHT -> R.color.title_text_color_theme_light
                else -> R.color.title_text_color_theme_dark
            }
        return ContextCompat.getColor(context, colorId)
    }
}

/*
 * Renders a float with at most one decimal digit and a period separator.
 */
package app.player.util

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

internal fun Float.formatFloat(): String = DecimalFormat("0.#", DecimalFormatSymbols(Locale.US)).format(this)

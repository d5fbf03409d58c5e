/*
 * Parses a timestamp whose "-03:00" suffix is matched as literal text, not applied as an offset,
 * and reformats it as a spelled-out date with hours and minutes.
 */
package com.selvoro.videocontent.core.util

import java.text.SimpleDateFormat
import java.util.Locale

const val DATE_PATTERN_IN = "yyyy-MM-dd'T'HH:mm:ss-03:00"

const val DATE_PATTERN_OUT = "dd 'de' MMMM 'de' yyyy 'às' HH'h'mm"

internal fun videoDateConvert(dateString: String): String {
    val utilDate = SimpleDateFormat(DATE_PATTERN_IN, Locale.getDefault()).parse(dateString)
    return utilDate?.run { SimpleDateFormat(DATE_PATTERN_OUT).format(this) } ?: ""
}

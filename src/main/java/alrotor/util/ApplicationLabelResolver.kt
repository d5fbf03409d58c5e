/*
 * Returns the app's display name, preferring the localized label resource and otherwise the
 * literal label.
 */
package alrotor.util

import android.content.Context

object ApplicationLabelResolver {

    fun getApplicationLabel(context: Context): String {
        val applicationInfo = context.applicationInfo
        val stringId = applicationInfo.labelRes
        // A labelRes of 0 means no string resource exists.
        return if (stringId == 0) applicationInfo.nonLocalizedLabel.toString() else context.getString(
            stringId
        )
    }
}

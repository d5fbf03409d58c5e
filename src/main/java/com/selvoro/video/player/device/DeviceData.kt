package com.selvoro.video.player.device

import android.os.Build
import java.util.Locale

object DeviceData {
    /**
     * Computed once when DeviceData is first accessed, from the Build fields.
     */
    val suggestedName = deviceName()

    val osVersion = Build.VERSION.SDK_INT // API level

    val os = "android"

    val model = Build.MODEL // device model

    val manufacturer = Build.MANUFACTURER // device manufacturer

    // Prefixes the model with the manufacturer unless it already starts with it, then capitalizes the first letter
    private fun deviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // Case-sensitive check: manufacturer "samsung" with model "SM-G991B" gives "Samsung
        // SM-G991B".
        return if (model.startsWith(manufacturer)) {
            model.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
        } else {
            StringBuilder()
                .append(manufacturer)
                .append(" ")
                .append(model)
                .toString()
                .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
        }
    }
}

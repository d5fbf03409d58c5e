/*
 * Supplies the shared Locale passed to the package's date formatters.
 */
package com.selvoro.nativesdk.core.extension

import java.util.Locale

const val LOCALE_BRAZIL = "pt-BR"

val locale = Locale(LOCALE_BRAZIL)

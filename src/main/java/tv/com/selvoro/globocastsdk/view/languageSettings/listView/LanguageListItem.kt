/*
 * Data for one list row: its kind, numeric id and display name; the kind is nullable, so a row may
 * carry none.
 */
package tv.com.selvoro.globocastsdk.view.languageSettings.listView

import tv.com.selvoro.globocastsdk.view.languageSettings.LanguageType

data class LanguageListItem(
    val type: LanguageType?,
    val id: Int,
    val name: String
)

/*
 * One country's medal-table row, with counts kept as strings and highlighting off unless set.
 */
package com.dortavik.feedcore.domain.model

data class MedalItems(
    val silver: String,
    val gold: String,
    val bronze: String,
    val total: String,
    val ranking: String,
    val countryName: String,
    val countryFlag: String,
    val countryCode: String,
    var shouldShowHighlight: Boolean = false
)

/*
 * A medal table post holding one row per country, always handed to Post as non-regular.
 */
package com.dortavik.feedcore.domain.model

data class MedalBoardDomain(
    val medalItems : List<MedalItems>,
    override var title: String?,
    override var type: String?,
    override val url: String?
): Post(
    title = title,
    type = type,
    regularItem = false,
)

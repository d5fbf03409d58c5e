/*
 * Holds five nullable style and product display strings, with no defaults or logic.
 */
package com.dortavik.feedcore.domain.model

data class StyledDomain(
    val styleTitle: String?,
    val editorial: String?,
    val styleColor: String?,
    val productLabel: String?,
    val productLogo: String?
)

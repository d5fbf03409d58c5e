/*
 * ConsumptionVO subtype holding an optional card title, URL, image and click action, keyed by id.
 */
package com.selvoro.shortvideos.ui.rail

import com.selvoro.shortvideos.ui.ConsumptionVO

data class RecirculationCard(
    val cardTitle: String?,
    val cardUrl: String?,
    val cardImg: String?,
    var onClick: (() -> Unit)?,
    override var id: Int
): ConsumptionVO(id)

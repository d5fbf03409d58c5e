/*
 * Parcelable rail model pairing an id with the mutable list of items the rail shows.
 */
package com.selvoro.shortvideos.ui.rail

import android.os.Parcelable
import com.selvoro.shortvideos.ui.ConsumptionVO
import kotlinx.parcelize.Parcelize

@Parcelize
data class RailVO(
    val id: String,
    var shortVideos: MutableList<ConsumptionVO> = mutableListOf()
) : Parcelable

/*
 * Parcelable feed item carrying an ad unit path and the list index where setAds inserts it.
 */
package com.selvoro.shortvideos.ui.advertise.model

import android.os.Parcelable
import com.selvoro.shortvideos.ui.ConsumptionVO
import kotlinx.parcelize.Parcelize

@Parcelize
data class AdvertiseVO(
    override var id: Int,
    val adUnit: String,
    val position: Int
) : ConsumptionVO(id), Parcelable

/*
 * Parcelable holder of nullable video ad settings and URL; @Parcelize generates its Parcel writing
 * and reading.
 */
package com.selvoro.feed.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VideoAdData(val adAccountId: String?,
                       val adCmsId: String?,
                       val adCustomData: String?,
                       val adUnit: String?,
                       val videoUrl: String?) : Parcelable

/*
 * Captures one ad as a serializable value by copying the fields of an Ad, plus four context
 * strings from the caller, into immutable properties. The secondary constructor turns a live Ad
 * into this snapshot. After that, equals, hashCode and toString work only on the copied fields, so
 * two snapshots built from identical ad data compare equal.
 */
package com.selvoro.video.player.internal

import com.google.ads.interactivemedia.v3.api.Ad
import java.io.Serializable

/**
 * Only the first ten properties are public; the other nine are private and are used only by
 * equality, hashing and toString.
 */
class AdsInfo(
    val id: String,
    val isLinear: Boolean,
    val position: String,
    val isSkippable: Boolean,
    val duration: Int,
    val timeOffset: Int?,
    val unit: String,
    val accountId: String,
    val cmsId: String,
    val customData: String,
    private val description: String?,
    private val adSystem: String?,
    private val adWrapperCreativeIds: List<String>?,
    private val adWrapperIds: List<String>?,
    private val adWrapperSystems: List<String>?,
    private val adPosition: Int,
    private val creativeId: String?,
    private val adBreakMaxDuration: Double,
    private val adBreakIndex: Int
) : Serializable {

    /**
     * Builds the snapshot from a live Ad. duration is truncated by toInt, so 15.9 becomes 15.
     * timeOffset is null when the pod info or its offset is null. The wrapper values are copied
     * into new lists with toList. The four context strings default to empty when the caller leaves
     * them out.
     */
    constructor(
        ad: Ad,
        unit: String = "",
        accountId: String = "",
        cmsId: String = "",
        customData: String = ""
    ) : this(
        ad.adId, ad.isLinear, ad.getPosition(), ad.isSkippable,
        ad.duration.toInt(), ad.adPodInfo?.timeOffset?.toInt(),
        unit, accountId, cmsId, customData, ad.description, ad.adSystem,
        ad.adWrapperCreativeIds?.toList(), ad.adWrapperIds?.toList(), ad.adWrapperSystems?.toList(),
        ad.adPodInfo.adPosition, ad.creativeId, ad.adPodInfo.maxDuration,
        ad.adPodInfo.podIndex
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdsInfo) return false
        // Compares all nineteen properties. adBreakMaxDuration goes through compareTo, so NaN
        // matches NaN and 0.0 differs from -0.0, which agrees with how Double.hashCode treats
        // those values.
        return this.id == other.id
                && this.isLinear == other.isLinear
                && this.position == other.position
                && this.isSkippable == other.isSkippable
                && this.duration == other.duration
                && this.timeOffset == other.timeOffset
                && this.unit == other.unit
                && this.accountId == other.accountId
                && this.cmsId == other.cmsId
                && this.customData == other.customData
                && this.description == other.description
                && this.adSystem == other.adSystem
                && this.adWrapperCreativeIds == other.adWrapperCreativeIds
                && this.adWrapperIds == other.adWrapperIds
                && this.adWrapperSystems == other.adWrapperSystems
                && this.adPosition == other.adPosition
                && this.creativeId == other.creativeId
                && this.adBreakMaxDuration.compareTo(other.adBreakMaxDuration) == 0
                && this.adBreakIndex == other.adBreakIndex
    }

    override fun hashCode(): Int {
        // Folds the properties in the same order as equals, each step being 31 times the running
        // result plus the next hash. Kotlin's hashCode on a null nullable property gives 0.
        var result = id.hashCode()
        // Booleans hash as 1 or 0
        result = 31 * result + (if (isLinear) 1 else 0)
        result = 31 * result + position.hashCode()
        result = 31 * result + (if (isSkippable) 1 else 0)
        result = 31 * result + duration
        result = 31 * result + timeOffset.hashCode()
        result = 31 * result + unit.hashCode()
        result = 31 * result + accountId.hashCode()
        result = 31 * result + cmsId.hashCode()
        result = 31 * result + customData.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + adSystem.hashCode()
        result = 31 * result + adWrapperCreativeIds.hashCode()
        result = 31 * result + adWrapperIds.hashCode()
        result = 31 * result + adWrapperSystems.hashCode()
        result = 31 * result + adPosition.hashCode()
        result = 31 * result + creativeId.hashCode()
        result = 31 * result + adBreakMaxDuration.hashCode()
        result = 31 * result + adBreakIndex.hashCode()
        return result
    }

    override fun toString(): String {
        // Private fields are printed too, with absent values shown as null.
        return "AdsInfo(id=$id, isLinear=$isLinear, position=$position, isSkippable=$isSkippable, " +
                "duration=$duration, timeOffset=$timeOffset, unit=$unit, accountId=$accountId, " +
                "cmsId=$cmsId, customData=$customData, description=$description, adSystem=$adSystem, " +
                "adWrapperCreativeIds=$adWrapperCreativeIds, adWrapperIds=$adWrapperIds, " +
                "adWrapperSystems=$adWrapperSystems, adPosition=$adPosition, " +
                "creativeId=$creativeId, adBreakMaxDuration=$adBreakMaxDuration, " +
                "adBreakIndex=$adBreakIndex)"
    }
}

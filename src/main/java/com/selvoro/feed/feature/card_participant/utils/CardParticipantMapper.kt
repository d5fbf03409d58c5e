/*
 * Flattens a custom post's nullable externalData into a ParticipantEntity. Every missing field
 * becomes 0, an empty string, false or an empty list. Dates go through formatDate, and status
 * strings go through toOrderStatus from CardParticipantExt.kt. The resulting entity therefore has
 * no nulls, and callers cannot tell a missing value from a real zero or blank.
 */
package com.selvoro.feed.feature.card_participant.utils

import com.selvoro.feed.feature.card_participant.utils.mock.AboutEntity
import com.selvoro.feed.feature.card_participant.utils.mock.ParticipantEntity
import com.selvoro.feed.feature.card_participant.utils.mock.PointItem
import com.selvoro.feed.feature.card_participant.utils.mock.SocialMediaEntity
import com.selvoro.feed.presentation.component.custom_post.CardParticipanteCustomPost

fun CardParticipanteCustomPost.toParticipantEntity(): ParticipantEntity {
    val aboutEntity = AboutEntity(
        age = this.externalData?.about?.age ?: 0,
        birthday = this.externalData?.about?.birthday ?: "",
        fullName = this.externalData?.about?.fullName ?: "",
        image = this.externalData?.about?.image ?: "",
        isDisabled = this.externalData?.about?.isDisabled ?: false,
        memberOf = this.externalData?.about?.memberOf ?: "",
        money = this.externalData?.about?.money ?: 0,
        name = this.externalData?.about?.name ?: "",
        occupation = this.externalData?.about?.occupation ?: "",
        region = this.externalData?.about?.region ?: "",
        url = this.externalData?.about?.url ?: ""
    )
    // The nullable value is passed straight in, because formatDate already turns null or
    // unparsable input into "".
    val dateRecord = this.externalData?.modified.formatDate()
    // Holds the unformatted source string so that both the raw and the formatted start date reach
    // the entity.
    val dateEnter = this.externalData?.startDate ?: ""
    // Despite the name, this holds the full day and time pattern from formatDate, not just a year.
    val yearEnter = this.externalData?.startDate?.formatDate() ?: ""
    // Strings with no exact toText match are dropped here, so an unknown status leaves no trace in
    // the entity.
    val status = this.externalData?.status.toOrderStatus()
    val statusSlug = this.externalData?.statusSlugfied.toOrderStatus()
    // Always six points in this fixed sequence, one per scoring category; a missing count becomes
    // 0 instead of removing the item.
    val listPoints: List<PointItem> = listOf(
        PointItem(this.externalData?.resume?.xEstrela ?: 0, StatusResume.ESTRELA),
        PointItem(this.externalData?.resume?.xBatalha ?: 0, StatusResume.BATALHA),
        PointItem(this.externalData?.resume?.xHitmaker ?: 0, StatusResume.HITMAKER),
        PointItem(this.externalData?.resume?.xDonoDoPalco ?: 0, StatusResume.DONO_DO_PALCO),
        PointItem(this.externalData?.resume?.xImune ?: 0, StatusResume.IMUNE),
        PointItem(this.externalData?.resume?.xDuelos ?: 0, StatusResume.DUELO)
    )
    val socialMedia = SocialMediaEntity(
        facebook = this.externalData?.socialMedia?.facebook ?: "",
        instagram = this.externalData?.socialMedia?.instagram ?: "",
        twitter = this.externalData?.socialMedia?.twitter ?: ""
    )
    return ParticipantEntity(
        about = aboutEntity,
        resume = listPoints,
        status = status,
        statusSlugfied = statusSlug,
        socialMedia = socialMedia,
        startDateDefault = dateEnter,
        startDateFormatted = yearEnter,
        modified = dateRecord
    )
}

/*
 * Builds one fixed ParticipantEntity sample as a top-level value, created once when this file's
 * class is first accessed. The timestamps pass through formatDate, while startDateDefault keeps
 * the raw string next to its formatted copy, so both forms are available. Both status lists come
 * from the same one-element list passed through toText and then toOrderStatus.
 */
package com.selvoro.feed.feature.card_participant.utils.mock

import com.selvoro.feed.feature.card_participant.utils.StatusResume
import com.selvoro.feed.feature.card_participant.utils.formatDate
import com.selvoro.feed.feature.card_participant.utils.toOrderStatus
import com.selvoro.feed.feature.card_participant.utils.toText

/**
 * resume holds six PointItem entries in the order written, and their values add to 22
 * (0+5+0+11+5+1).
 */
val participant = ParticipantEntity(
    about = AboutEntity(
        age = 42,
        birthday = "18/12/1981",
        fullName = "Arthur Aguiar",
        image = "https://images.example/participants/participant-page.png",
        isDisabled = false,
        memberOf = "CAMAROTE",
        money = 130,
        name = "Arthur aguiar",
        occupation = "Estudante de direito",
        region = "Guarapuava - Paraná",
        url = "https://artists.example/participants/participant-page",
    ),
    modified = "2024-01-15T03:53:57.472Z".formatDate(),
    startDateDefault = "2024-07-10T00:00:00.472Z",
    startDateFormatted = "2024-07-10T00:00:00.472Z".formatDate(),
    status = listOf(StatusResume.DESISTENCIA.toText()).toOrderStatus(),
    statusSlugfied = listOf(StatusResume.DESISTENCIA.toText()).toOrderStatus(),
    resume = listOf(
        PointItem(
            value = 0,
            status = StatusResume.ESTRELA
        ),
        PointItem(
            value = 5,
            status = StatusResume.BATALHA
        ),
        PointItem(
            value = 0,
            status = StatusResume.IMUNE
        ),
        PointItem(
            value = 11,
            status = StatusResume.DONO_DO_PALCO
        ),
        PointItem(
            value = 5,
            status = StatusResume.HITMAKER
        ),
        PointItem(
            value = 1,
            status = StatusResume.DUELO
        ),
    ),
    socialMedia = SocialMediaEntity(
        facebook = "",
        instagram = "",
        twitter = ""
    ),
)

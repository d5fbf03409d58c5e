/*
 * Lists the participant statuses and scoring categories; their texts and icons come from extension
 * functions.
 */
package com.selvoro.feed.feature.card_participant.utils

enum class StatusResume {
    DONO_DO_PALCO,
    DONA_DO_PALCO,
    ESTRELA,
    HITMAKER,
    BATALHA,
    IMUNE,
    DUELO,
    CAMPEAO,
    CAMPEA,
    SEGUNDO_LUGAR,
    TERCEIRO_LUGAR,
    ELIMINADO,
    ELIMINADA,
    DESCLASSIFICADO,
    DESCLASSIFICADA,
    DESISTENCIA
}

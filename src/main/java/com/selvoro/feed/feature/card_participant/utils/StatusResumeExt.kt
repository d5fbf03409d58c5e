/*
 * Maps StatusResume values to drawable icons and to lowercase Portuguese texts, and parses text
 * back into a few of them. The JvmName gives Java callers the class StatusResumeKt. The texts from
 * toText are the keys that toOrderStatus and toStatusResume compare against, so editing a text
 * changes which incoming strings are recognized.
 */
@file:JvmName("StatusResumeKt")

package com.selvoro.feed.feature.card_participant.utils

import com.selvoro.feed.R

/**
 * The female variants reuse the male icons. Placements, eliminations, disqualifications and
 * withdrawal have no icon and return null.
 */
fun StatusResume.toLogo(): Int? = when (this) {
    StatusResume.DONO_DO_PALCO -> R.drawable.dono_do_palco_icon
    StatusResume.DONA_DO_PALCO -> R.drawable.dono_do_palco_icon
    StatusResume.ESTRELA -> R.drawable.estrela_icon
    StatusResume.HITMAKER -> R.drawable.hitmaker_icon
    StatusResume.BATALHA -> R.drawable.batalha_icon
    StatusResume.IMUNE -> R.drawable.imune_icon
    StatusResume.DUELO -> R.drawable.duelo_icon
    StatusResume.CAMPEAO -> R.drawable.campeao_icon
    StatusResume.CAMPEA -> R.drawable.campeao_icon
    else -> null
}

/**
 * Matching is exact, including case and accents, so "Estrela" or "campea" will not map back to a
 * constant.
 */
fun StatusResume.toText(): String = when (this) {
    StatusResume.DONO_DO_PALCO -> "dono do palco"
    StatusResume.DONA_DO_PALCO -> "dona do palco"
    StatusResume.ESTRELA -> "estrela"
    StatusResume.HITMAKER -> "hitmaker"
    StatusResume.BATALHA -> "batalha"
    StatusResume.IMUNE -> "imune"
    StatusResume.DUELO -> "duelo"
    StatusResume.CAMPEAO -> "campeão"
    StatusResume.CAMPEA -> "campeã"
    StatusResume.SEGUNDO_LUGAR -> "2º lugar"
    StatusResume.TERCEIRO_LUGAR -> "3º lugar"
    StatusResume.ELIMINADO -> "eliminado"
    StatusResume.ELIMINADA -> "eliminada"
    StatusResume.DESCLASSIFICADO -> "desclassificado"
    StatusResume.DESCLASSIFICADA -> "desclassificada"
    StatusResume.DESISTENCIA -> "desistente"
}

/**
 * Only the six scoring statuses are recognized. Any other text, including "dona do palco" and
 * "campeão", returns null.
 */
fun String.toStatusResume(): StatusResume? = when (this) {
    StatusResume.DONO_DO_PALCO.toText() -> {
        StatusResume.DONO_DO_PALCO
    }
    StatusResume.ESTRELA.toText() -> {
        StatusResume.ESTRELA
    }
    StatusResume.HITMAKER.toText() -> {
        StatusResume.HITMAKER
    }
    StatusResume.BATALHA.toText() -> {
        StatusResume.BATALHA
    }
    StatusResume.IMUNE.toText() -> {
        StatusResume.IMUNE
    }
    StatusResume.DUELO.toText() -> {
        StatusResume.DUELO
    }
    else -> null
}

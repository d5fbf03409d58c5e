/*
 * Turns raw status strings into StatusResume values, reformats timestamp strings for display,
 * tests whether a timestamp is more than seven days old and decides from a status list whether to
 * hide cifras. Parsing failures never throw out of these helpers: they fall back to an empty
 * string, an empty list or false.
 */
package com.selvoro.feed.feature.card_participant.utils

import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Holds each StatusResume constant once and is only used as a lookup table, so its sequence does
 * not decide the order of results.
 */
private val order = listOf(
    StatusResume.DONO_DO_PALCO,
    StatusResume.DONA_DO_PALCO,
    StatusResume.ESTRELA,
    StatusResume.BATALHA,
    StatusResume.HITMAKER,
    StatusResume.IMUNE,
    StatusResume.DUELO,
    StatusResume.CAMPEAO,
    StatusResume.CAMPEA,
    StatusResume.SEGUNDO_LUGAR,
    StatusResume.TERCEIRO_LUGAR,
    StatusResume.ELIMINADO,
    StatusResume.ELIMINADA,
    StatusResume.DESCLASSIFICADO,
    StatusResume.DESCLASSIFICADA,
    StatusResume.DESISTENCIA
)

/**
 * Keeps the input's order rather than the order list: for input "imune", "xyz", "estrela" it
 * returns IMUNE, ESTRELA, and drops "xyz". Duplicates are kept, matching needs the exact text from
 * toText, and a null list gives an empty list.
 */
fun List<String>?.toOrderStatus(): List<StatusResume> {
    val result = mutableListOf<StatusResume>()
    this?.forEach { itemStatus ->
        var statusFind: StatusResume? = null
        order.forEach { itemOrder ->
            if (itemOrder.toText() == itemStatus) statusFind = itemOrder
        }
        statusFind?.let { result.add(it) }
    }
    return result
}

fun String?.formatDate(): String =
    try {
        // The 'Z' is quoted, so it is matched as a plain letter and the time is read in the
        // default time zone. A null receiver parses an empty string, which throws, so the result
        // is "".
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale("pt", "BR"))
        SimpleDateFormat("dd/MM/yyyy 'às' HH:mm:ss", Locale("pt", "BR")).format(
            inputFormat.parse(
                this ?: ""
            )
        )
    } catch (e: Exception) {
        ""
    }

/**
 * Returns true only when the time is strictly earlier than now minus seven days. Text that cannot
 * be parsed gives false.
 */
fun String.toAfter7Days(): Boolean = try {
    val date = LocalDateTime.parse(this, DateTimeFormatter.ISO_DATE_TIME)
    date.isBefore(LocalDateTime.now().minusDays(7))
} catch (e: Exception) {
    false
}

/**
 * Returns true only when none of the placement or exit statuses below is present, so an empty list
 * gives true.
 */
fun List<StatusResume>.toHideCifras(): Boolean =
    !this.contains(StatusResume.CAMPEAO) &&
            !this.contains(StatusResume.CAMPEA) &&
            !this.contains(StatusResume.SEGUNDO_LUGAR) &&
            !this.contains(StatusResume.TERCEIRO_LUGAR) &&
            !this.contains(StatusResume.DESCLASSIFICADO) &&
            !this.contains(StatusResume.DESCLASSIFICADA) &&
            !this.contains(StatusResume.DESISTENCIA) &&
            !this.contains(StatusResume.ELIMINADO) &&
            !this.contains(StatusResume.ELIMINADA)

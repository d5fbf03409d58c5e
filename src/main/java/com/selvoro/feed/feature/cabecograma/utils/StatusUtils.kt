/*
 * Maps a status label to the drawable resource id of its icon, or null when nothing matches.
 */
package com.selvoro.feed.feature.cabecograma.utils

import com.selvoro.feed.R

object StatusUtils {

    fun getStatusDrawable(status: String?): Int? {
        // Matching is exact and case-sensitive, so null or any other spelling gives null; three
        // labels share one icon.
        return when (status) {
            "dono do palco" -> R.drawable.dono_do_palco_icon
            "estrela" -> R.drawable.estrela_icon
            "hitmaker" -> R.drawable.hitmaker_icon
            "batalha" -> R.drawable.batalha_icon
            "duelo" -> R.drawable.duelo_icon
            "imune" -> R.drawable.imune_icon
            "campeão (ã)", "campeão(ã)", "first" -> R.drawable.campeao_icon
            else -> null
        }
    }
}

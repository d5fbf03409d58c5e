/*
 * Turns an optional ad entity into BannerData for one ad slot. The slot is a position string,
 * normally one of the public TVG_POS constants. Fields missing from the entity become empty
 * strings.
 */
package com.selvoro.liveevents.mappers

import com.selvoro.liveevents.model.BannerData
import com.selvoro.portfoliokmmlib.coverage.domain.entity.backstage.AdsEntity

object AdMapper {
    /**
     * The TVG_POS values are meant to be passed as type and end up under the tvg_pos key.
     */
    const val TVG_POS_TOPO = "MATERIA_TOPO_M"
    const val TVG_POS_1 = "MATERIA1_M"
    const val TVG_POS_2 = "EXTRA_M"
    const val TVG_POS_3 = "MATERIA2_M"
    const val TVG_POS_N = "MATERIA_M"
    private const val TVG_POS_LABEL = "tvg_pos"
    private const val AMBIENT_LABEL = "ambient"
    private const val AMBIENT_VALUE = "app"
    private const val TVG_PG_TIPO_LABEL = "tvg_pgTipo"
    private const val TVG_PG_NAME_LABEL = "tvg_pgName"
    private const val TVG_CMA_LABEL = "tvg_cma"
    private const val TVG_RANDOM_LABEL = "tvg_random"
    private const val TIPO_PAGINA_LABEL = "tipo_pagina"

    fun covertToBannerData(ad: AdsEntity?, adAccountId: String, type: String): BannerData {

        // A null ad or null fields give empty strings, so the map always holds all seven keys.
        val adUnitId = ad?.adUnit .orEmpty()
        val tvgPgTipo = ad?.dataLayer?.pageName .orEmpty()
        val tvgPgName = ad?.dataLayer?.pageName .orEmpty()
        val tipoPg = ad?.dataLayer?.tipoPagina .orEmpty()
        val infra = ad?.dataLayer?.structureTree .orEmpty()

        val hashMap = hashMapOf(
            TVG_POS_LABEL to type,
            AMBIENT_LABEL to AMBIENT_VALUE,
            TVG_PG_TIPO_LABEL to tvgPgTipo,
            TVG_PG_NAME_LABEL to tvgPgName,
            TIPO_PAGINA_LABEL to tipoPg,
            TVG_CMA_LABEL to infra,
            TVG_RANDOM_LABEL to (1..10).random().toString()
        )

        return BannerData(
            adAccountId = adAccountId,
            adUnit = adUnitId,
            customTargeting = hashMap
        )
    }
}

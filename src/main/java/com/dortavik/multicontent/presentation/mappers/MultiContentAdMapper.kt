/*
 * Turns a post's draft blocks into a list of ad containers that go between those blocks. Each ad
 * carries targeting data built from the post's commercial settings and data layer. map walks the
 * blocks once: it places the first ad at position 1 and later ones wherever a word and
 * atomic-block weight counter fills up. createAd builds each ad's targeting map and wraps the ad
 * as Success or Error, depending on whether the data layer has an editorial path. The number of
 * ads already made sets each new ad's tvg_pos label, so ads must be created in order through map.
 */
package com.dortavik.multicontent.presentation.mappers

import android.net.Uri
import com.selvoro.draftblocksmapper.block.BlockMapper
import com.selvoro.draftjssdk.datatypesapi.ApiBlock
import com.selvoro.draftjssdk.datatypesapi.ApiRawPostResourceBodyDataEntity
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.LoadableItem
import com.selvoro.draftjssdk.draftmapper.ContainerPosition
import com.selvoro.draftjssdk.draftmapper.GenericItemContainer
import com.dortavik.multicontent.data.entity.ApiRawPostCommercial
import com.dortavik.multicontent.data.entity.ApiRawPostDataLayer
import com.dortavik.multicontent.domain.MultiContentAd
import java.util.UUID

internal class MultiContentAdMapper(
    private val commercial: ApiRawPostCommercial,
    private val dataLayer: ApiRawPostDataLayer,
    private val url: String
) : BlockMapper {

    /**
     * Adds an ad at the first block that is not an empty unstyled one, then another ad each time
     * the accumulated weight (words of text blocks, a fixed weight per atomic block) reaches
     * [AD_WEIGHT_TRIGGER].
     */
    override fun map(
        draftBlockStyle: DraftBlockStyle,
        entityMap: Map<Int, ApiRawPostResourceBodyDataEntity>,
        blocks: List<ApiBlock>,
        url: String
    ): List<GenericItemContainer<*>> {
        // Holds only ads, never the blocks themselves, so result.size + 1 is always the 1-based
        // ordinal of the ad being created.
        val result = mutableListOf<GenericItemContainer<*>>()
        var hasAddedFallbackAd = false
        var weight = 0

        // Blocks before the first non-empty or non-unstyled block fall to the weight branch. An
        // empty unstyled block adds 1 there, because splitting "" on a space yields one element.
        // The block that triggers the first ad adds no weight at all.
        blocks.forEachIndexed { index, currentBlock ->
            val position = index + 1
            if (!hasAddedFallbackAd &&
                (currentBlock.type != API_BLOCK_TYPE_UNSTYLED || currentBlock.text.isNotEmpty())
            ) {
                result.add(createAd(fallbackAd(currentBlock.data.type), result.size + 1))
                hasAddedFallbackAd = true
            } else {
                if (currentBlock.type == API_BLOCK_TYPE_ATOMIC) {
                    if (!ZERO_WEIGHT_ATOMICS.contains(currentBlock.data.type)) {
                        weight += ATOMICS_WEIGHT
                    }
                } else {
                    // Counts the pieces between single spaces, so consecutive spaces add empty
                    // pieces: "a  b" weighs 3.
                    weight += currentBlock.text.split(" ").size
                }

                // Example: after the first ad, text blocks of 120, 100 and 90 words reach 310 at
                // the third block. That block's position gets an ad and the counter resets to 0.
                // Three weighted atomic blocks in a row reach exactly 300.
                if (weight >= AD_WEIGHT_TRIGGER) {
                    result.add(createAd(position, result.size + 1))
                    weight = 0
                }
            }
        }

        return result
    }

    // Position of the first ad; every block type currently places it at the top
    private fun fallbackAd(name: String): Int {
        return when (name) {
            in FALLBACK_ADS_CHUNK -> 1
            else -> 1
        }
    }

    private fun createAd(
        position: Int,
        allPositions: Int
    ): GenericItemContainer<MultiContentAd> {
        // A new map is built for every ad from the constructor's data layer, commercial settings
        // and url.
        val customData = hashMapOf<String, String>().apply {
            put(
                TVG_POS_LABEL, when (allPositions) {
                    1 -> TVG_POS_1
                    2 -> TVG_POS_2
                    3 -> TVG_POS_3
                    else -> TVG_POS_N
                }
            )
            put(AMBIENT_LABEL, AMBIENT_VALUE)

            put(TVG_PG_TIPO_LABEL, dataLayer.pageName)
            put(TVG_PG_NAME_LABEL, dataLayer.pageName)
            put(TIPO_PAGINA_LABEL, dataLayer.tipoPagina)

            // A null editoriaPath is stored as "", so the Error branch below is reached when the
            // path is null or empty.
            put(TVG_CMA_LABEL, dataLayer.editoriaPath.orEmpty())
            put(TVG_PROP, dataLayer.extras)
            // The prefix makes Uri read adCustomData as a query string, so "a=1&tvg_pgStr=x"
            // yields "x". A missing key gives null, which is stored as "".
            val tvgPgStr =
                Uri.parse(FAKE_URI_PREFIX + commercial.adCustomData)
                    .getQueryParameter(TVG_PG_STR_LABEL)
            put(TVG_PG_STR_LABEL, tvgPgStr.orEmpty())
            put(TVG_URL_LABEL, url.replace("https://", "").replace("http://", ""))

            // A random integer from 1 to 10 inclusive, drawn anew for each ad.
            put(TVG_RANDOM_LABEL, (1..10).random().toString())
            // Removes every '#', so "#1a2b3c" is sent as "1a2b3c".
            put(COR_PAGINA_LABEL, dataLayer.corPagina.replace("#", ""))
        }

        // Both branches carry the same targeting map and a fresh UUID. Only the Error branch also
        // sets AdStatus.AdError and attaches an exception.
        return if (dataLayer.editoriaPath.isNullOrEmpty()) {
            GenericItemContainer(
                LoadableItem.Error(
                    MultiContentAd(
                        uniqueIdentifier = UUID.randomUUID().toString(),
                        adAccountId = commercial.adAccountId,
                        adUnit = commercial.adUnit,
                        customTargeting = customData,
                        MultiContentAd.AdStatus.AdError
                    ),
                    Exception("Editoria sem path")
                ),
                ContainerPosition(position, ContainerPosition(Int.MAX_VALUE))
            )
        } else {
            GenericItemContainer(
                LoadableItem.Success(
                    MultiContentAd(
                        uniqueIdentifier = UUID.randomUUID().toString(),
                        adAccountId = commercial.adAccountId,
                        adUnit = commercial.adUnit,
                        customTargeting = customData
                    )
                ),
                ContainerPosition(position, ContainerPosition(Int.MAX_VALUE))
            )
        }
    }

    companion object {
        /**
         * Weight of one atomic block not listed in ZERO_WEIGHT_ATOMICS; three such blocks alone
         * reach AD_WEIGHT_TRIGGER.
         */
        private const val ATOMICS_WEIGHT = 100
        private val ZERO_WEIGHT_ATOMICS = arrayOf(
            "related-articles"
        )
        private val FALLBACK_ADS_CHUNK = arrayOf(
            "quiz-cda"
        )
        private const val AD_WEIGHT_TRIGGER = 300

        /**
         * Only gives adCustomData a parseable URI shape for reading tvg_pgStr; the code sends no
         * request to this host.
         */
        private const val FAKE_URI_PREFIX = "http://portal.example?"
        private const val TVG_POS_LABEL = "tvg_pos"
        private const val TVG_POS_1 = "MATERIA1_M"
        private const val TVG_POS_2 = "EXTRA_M"
        private const val TVG_POS_3 = "MATERIA2_M"
        private const val TVG_POS_N = "MATERIA_M"

        private const val AMBIENT_LABEL = "ambient"
        private const val AMBIENT_VALUE = "app"

        private const val TVG_PG_TIPO_LABEL = "tvg_pgTipo"
        private const val TVG_PG_NAME_LABEL = "tvg_pgName"
        private const val TIPO_PAGINA_LABEL = "tipo_pagina"

        private const val COR_PAGINA_LABEL = "cor_pagina"


        private const val TVG_CMA_LABEL = "tvg_cma"
        private const val TVG_PROP = "tvg_prop"
        private const val TVG_PG_STR_LABEL = "tvg_pgStr"
        private const val TVG_URL_LABEL = "tvg_url"
        private const val TVG_RANDOM_LABEL = "tvg_random"

        private const val API_BLOCK_TYPE_UNSTYLED = "unstyled"
        private const val API_BLOCK_TYPE_ATOMIC = "atomic"
    }
}

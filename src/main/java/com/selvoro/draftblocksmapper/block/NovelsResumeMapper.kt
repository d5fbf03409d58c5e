/*
 * Converts atomic blocks whose data type is "resumo" into NovelsResume items through
 * BaseBlockMapper.mapToBlocks. The summary date is turned into a two-digit day and a three-letter,
 * upper-case month abbreviation. The description, the date info and an optional playlist link and
 * image are copied alongside them. Each item is returned as an immediate Success.
 */
package com.selvoro.draftblocksmapper.block

import com.selvoro.draftjssdk.datatypesapi.ApiBlock
import com.selvoro.draftjssdk.datatypesapi.ApiBlockData
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataNovelsResume
import com.selvoro.draftjssdk.datatypesapi.ApiRawPostResourceBodyDataEntity
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange
import com.selvoro.draftjssdk.datatypeslocal.LoadableItem
import com.selvoro.draftjssdk.datatypeslocal.block.NovelsResume
import com.selvoro.draftjssdk.datatypeslocal.utils.getCalendarByDate
import com.selvoro.draftjssdk.datatypeslocal.utils.getDayWithTwoDigits
import com.selvoro.draftjssdk.datatypeslocal.utils.getMonthName
import com.selvoro.draftjssdk.draftmapper.GenericItemContainer
import java.util.Locale

class NovelsResumeMapper(private val baseBlockMapper: BaseBlockMapper) : BlockMapper {
    override fun map(
        draftBlockStyle: DraftBlockStyle,
        entityMap: Map<Int, ApiRawPostResourceBodyDataEntity>,
        blocks: List<ApiBlock>,
        url: String
    ): List<GenericItemContainer<*>> {
        // The filter reads the data type with a safe call, so a block with null data is rejected
        // instead of throwing.
        return baseBlockMapper.mapToBlocks(
            draftBlockStyle,
            entityMap,
            blocks,
            url,
            blockFilter = { apiBlock: ApiBlock -> apiBlock.type == "atomic" && apiBlock.data?.type == "resumo" },
            blockCreator = object : BaseBlockMapper.BlockCreator {
                override fun create(
                    data: ApiBlockData, text: String, depth: Int, inlineStyleRanges: List<InlineStyleRange>,
                    entityRanges: List<EntityRange>, type: String, style: DraftBlockStyle, uniqueIdentifier: String,
                    url: String
                ): LoadableItem<GenericItem> {
                    // After this cast, data is smart-cast to ApiBlockDataNovelsResume, so the
                    // later field reads need no second cast.
                    val calendarByDate = getCalendarByDate((data as ApiBlockDataNovelsResume).summaryDate)
                    // The month name is cut to its first three characters and upper-cased with the
                    // default locale. For example, a name such as "March" becomes "MAR", but a
                    // name shorter than three characters makes substring throw. A missing
                    // playlist, or a playlist without an image, leaves the url or image src null
                    // instead of failing.
                    val novelsResume: NovelsResume = NovelsResume(
                        NovelsResume.NovelsResumeData(
                            getDayWithTwoDigits(calendarByDate),
                            getMonthName(calendarByDate).substring(0, 3).uppercase(Locale.getDefault()),
                            data.summaryDescription,
                            data.dateInfo,
                            data.playlist?.url,
                            data.playlist?.image?.src,
                            type = type,
                        ),
                        text = text,
                        depth = depth,
                        inlineStyleRanges = inlineStyleRanges,
                        entityRanges = entityRanges,
                        type = type,
                        style = style,
                        uniqueIdentifier = uniqueIdentifier,
                        url = url,
                    )
                    // No loader is attached, so the item is complete once built.
                    return LoadableItem.Success(novelsResume)
                }
            }
        )
    }
}

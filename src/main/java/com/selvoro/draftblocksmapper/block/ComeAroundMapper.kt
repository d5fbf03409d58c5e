/*
 * Turns atomic blocks whose data type is "vpa-cma" into ComeAround items showing a date. The
 * creator passed to BaseBlockMapper turns the block's date string into a calendar. From that
 * calendar it derives a three-letter upper-case month label, a weekday name and a day number. It
 * stores these with the description and the image url in ComeAroundData, and returns the item as
 * LoadableItem.Success.
 */
package com.selvoro.draftblocksmapper.block

import com.selvoro.draftjssdk.datatypesapi.ApiBlock
import com.selvoro.draftjssdk.datatypesapi.ApiBlockData
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataComesAround
import com.selvoro.draftjssdk.datatypesapi.ApiRawPostResourceBodyDataEntity
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange
import com.selvoro.draftjssdk.datatypeslocal.LoadableItem
import com.selvoro.draftjssdk.datatypeslocal.block.ComeAround
import com.selvoro.draftjssdk.datatypeslocal.utils.getCalendarByDate
import com.selvoro.draftjssdk.datatypeslocal.utils.getDayWeekName
import com.selvoro.draftjssdk.datatypeslocal.utils.getDayWithTwoDigits
import com.selvoro.draftjssdk.datatypeslocal.utils.getMonthName
import com.selvoro.draftjssdk.draftmapper.GenericItemContainer
import java.util.Locale

class ComeAroundMapper(
    private val baseBlockMapper: BaseBlockMapper
) : BlockMapper {
    override fun map(
        draftBlockStyle: DraftBlockStyle,
        entityMap: Map<Int, ApiRawPostResourceBodyDataEntity>,
        blocks: List<ApiBlock>,
        url: String
    ): List<GenericItemContainer<*>> = baseBlockMapper.mapToBlocks(
        draftBlockStyle = draftBlockStyle,
        entityMap = entityMap,
        blocks = blocks,
        url = url,
        blockFilter = { it.type == "atomic" && it.data?.type == "vpa-cma" },
        blockCreator = object : BaseBlockMapper.BlockCreator {
            override fun create(
                data: ApiBlockData,
                text: String,
                depth: Int,
                inlineStyleRanges: List<InlineStyleRange>,
                entityRanges: List<EntityRange>,
                type: String,
                style: DraftBlockStyle,
                uniqueIdentifier: String,
                url: String
            ): LoadableItem<GenericItem> {
                // This cast throws ClassCastException for any other data subtype, so create relies
                // on receiving only vpa-cma blocks.
                data as ApiBlockDataComesAround

                // All three date fields below are read from this one calendar, so they always
                // describe the same day.
                val calendar = getCalendarByDate(data.date)
                // The label keeps the first three characters of the month name. A name such as
                // "January" gives "JAN". A name shorter than three characters makes substring
                // throw StringIndexOutOfBoundsException. Upper-casing uses the device's default
                // locale, so the letters can differ between locales.
                val dateShort = getMonthName(calendar).substring(0, 3).uppercase(Locale.getDefault())
                val dayWeek = getDayWeekName(calendar)
                val dayNumber = getDayWithTwoDigits(calendar)
                val description = data.description
                // data.url is stored as the image url inside ComeAroundData, separate from the url
                // parameter that is passed to the ComeAround item itself.
                val urlImage = data.url
                // Unlike the other mappers, the data's type is taken from create's type parameter
                // rather than from the API data.
                val comesAroundData = ComeAround.ComeAroundData(
                    day = dayNumber,
                    month = dateShort,
                    summaryDescription = description,
                    week = dayWeek,
                    url = urlImage,
                    type = type
                )

                // There is no failure branch here; any parsing error in the date helpers surfaces
                // as an exception instead.
                return LoadableItem.Success(
                    ComeAround(
                        data = comesAroundData,
                        text = text,
                        depth = depth,
                        inlineStyleRanges = inlineStyleRanges,
                        entityRanges = entityRanges,
                        type = type,
                        style = style,
                        uniqueIdentifier = uniqueIdentifier,
                        url = url
                    )
                )
            }
        }
    )
}

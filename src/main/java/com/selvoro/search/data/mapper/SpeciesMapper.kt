/*
 * Maps a list of species responses, in order, to domain items and normalises loosely typed fields.
 * An unknown species label falls back to Materia. The metadata text is "Há " followed by the
 * TimeAgoUtil output for the modified value. The thumbnail is null when thumbnail or small is
 * missing.
 */
package com.selvoro.search.data.mapper

import com.selvoro.architecture.TimeAgoUtil
import com.selvoro.architecture.internal.BaseMapper
import com.selvoro.search.data.remote.model.SpeciesResponse
import com.selvoro.search.domain.model.SpeciesDomain

class SpeciesMapper : BaseMapper.ToDomain<List<SpeciesResponse>, List<SpeciesDomain>> {

    /**
     * Because null matches both Boolean? and List<*>?, this gives true only for a non-null value
     * of another type: true or emptyList() gives false, while "sim" gives true.
     */
    internal fun pubEditorialConverter(pubEditorial: Any?): Boolean {
        return pubEditorial !is Boolean? && pubEditorial !is List<*>?
    }

    /**
     * A Number is truncated, so 12.9 gives 12. A String that is not a whole number, such as
     * "1:30", gives null. Any other type gives null.
     */
    internal fun sizeOrDurationConverter(value: Any): Long? {
        return when(value) {
            is Number -> value.toLong()
            is String -> value.toLongOrNull()
            else -> null
        }
    }

    override fun toDomain(entity: List<SpeciesResponse>): List<SpeciesDomain> {
        return entity.map {
            SpeciesDomain(
                type = when(it.species) {
                    "Matéria" -> SpeciesDomain.SpeciesType.Materia
                    "Blogs" -> SpeciesDomain.SpeciesType.Blog
                    "Vídeo On Demand" -> SpeciesDomain.SpeciesType.Video
                    else -> SpeciesDomain.SpeciesType.Materia
                },
                id = it.id,
                title = it.title,
                description = it.body,
                metadata = "Há ${TimeAgoUtil.createDate(it.modified)}",
                sizeOrDuration = sizeOrDurationConverter(it.sizeOrDuration),
                url = it.url,
                thumbnail = it.thumbnail?.small?.url,
                isPubeditorial = pubEditorialConverter(it.pubeditorial)
            )
        }
    }
}

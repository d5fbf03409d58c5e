/*
 * Combines several mappers into one. The builder records each mapper with an integer tag in
 * insertion order, and map concatenates their results in that order, nesting each item's position
 * under its mapper's tag. A ParseException from any mapper aborts the whole call.
 */
package com.selvoro.draftjssdk.draftmapper

import java.text.ParseException

class MainMapper private constructor(private val mappers: List<Pair<Mapper, Int>>) : Mapper {

    class MainMapperBuilder {

        private val mappers = arrayListOf<Pair<Mapper, Int>>()

        fun addMapper(mapper: Mapper, position: Int): MainMapperBuilder {
            mappers.add(Pair(mapper, position))
            return this
        }

        fun build(): MainMapper {
            return MainMapper(mappers)
        }
    }

    @Throws(ParseException::class)
    override fun map(): List<GenericItemContainer<*>> {
        return mappers.flatMap {
            val mapper = it.first
            val mapperTag = it.second
            mapper.map().map {
                // For example, an item at position 3 from the mapper tagged 2 becomes position 2
                // with inner position 3, so sorting groups items by tag first.
                it.copy(containerPosition = ContainerPosition(mapperTag, it.containerPosition))
            }
        }
    }
}

/*
 * Source of positioned items; map may fail with ParseException.
 */
package com.selvoro.draftjssdk.draftmapper

import java.text.ParseException

interface Mapper {
    @Throws(ParseException::class)
    fun map(): List<GenericItemContainer<*>>
}

package com.selvoro.architecture.internal

import java.text.ParseException

interface BaseMapper {
    interface ToDomain<ENTITY, DOMAIN> {
        /**
         * Declares ParseException as checked so Java callers must handle parse failures.
         */
        @Throws(ParseException::class)
        fun toDomain(entity: ENTITY): DOMAIN
    }

    interface ToEntity<ENTITY, DOMAIN> {
        fun toEntity(domain: DOMAIN): ENTITY
    }
}

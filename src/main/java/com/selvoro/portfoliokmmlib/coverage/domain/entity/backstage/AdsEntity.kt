/*
 * Serializable ad settings: an on/off flag plus optional unit, custom data, commercial and
 * data-layer parts.
 */
package com.selvoro.portfoliokmmlib.coverage.domain.entity.backstage

import kotlinx.serialization.Serializable

/**
 * Input must include enabled, since it has no default; the other fields may be omitted and become
 * null.
 */
@Serializable
data class AdsEntity(
    val enabled: Boolean,
    val adUnit: String? = null,
    val adCustomData: String? = null,
    val commercial: Commercial? = null,
    val dataLayer: DataLayer? = null,
)

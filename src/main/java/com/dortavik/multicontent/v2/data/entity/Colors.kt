/*
 * Carries one optional colour string read from JSON.
 */
package com.dortavik.multicontent.v2.data.entity

import com.squareup.moshi.JsonClass

/**
 * The property is nullable, so an absent key parses as null.
 */
@JsonClass(generateAdapter = true)
data class Colors(val hiperlinkColor: String?)

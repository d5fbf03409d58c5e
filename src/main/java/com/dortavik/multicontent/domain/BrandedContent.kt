/*
 * Branded content item that can be passed wherever a GenericItem is expected.
 */
package com.dortavik.multicontent.domain

import com.selvoro.draftjssdk.datatypeslocal.GenericItem

/**
 * Every string field defaults to empty, but logo has no default and must always be supplied.
 */
data class BrandedContent(override val uniqueIdentifier: String = "",
                          val sitePage: String = "",
                          val adUnit: String = "",
                          val name: String = "",
                          val url: String = "",
                          val logo: Logo) : GenericItem

/*
 * Common shape shared by favorite items: title, link, optional thumbnail and creation date.
 */
package com.selvoro.nativesdk.myfavorites.domain.entity

import java.util.Date

abstract class MyFavoritesItem {
    abstract val title: String
    abstract val url: String
    abstract val thumb: String?
    abstract val created: Date?
}

/*
 * Analytics description of an item by its id, name and list position.
 */
package com.selvoro.shortvideos.ui.analytics

data class Content(
    val id: String,
    val name: String,
    val position: Int
)

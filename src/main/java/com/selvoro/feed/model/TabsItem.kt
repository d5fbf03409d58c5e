/*
 * Pairs a tab's title and icon Int with its TabsType.
 */
package com.selvoro.feed.model

data class TabsItem(var titulo: String,
                    var icon : Int,
                    var type : TabsType)

/*
 * Room row for one recent search, keyed by url so saving the same url replaces it; timestamp sets
 * the order.
 */
package com.selvoro.search.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "recentSearch")
data class RecentSearch(
    @PrimaryKey val url: String,
    @ColumnInfo val product: String,
    @ColumnInfo val parent: String,
    @ColumnInfo val title: String,
    @ColumnInfo val timestamp: Long
)

/*
 * Room database with the RecentSearch table as its only entity, at schema version 1. It supplies
 * RecentSearchDao for all recent-search reads and writes.
 */
package com.selvoro.search.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import com.selvoro.search.data.local.dao.RecentSearchDao
import com.selvoro.search.data.local.entity.RecentSearch

@Database(entities = [RecentSearch::class], version = 1)
abstract class SearchDatabase : RoomDatabase() {

    abstract fun recentSearchDao(): RecentSearchDao
}

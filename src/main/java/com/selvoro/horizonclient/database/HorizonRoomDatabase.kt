/*
 * Provides one process-wide Room database holding EventsEntity rows and exposes EventsDao for
 * event storage.
 */
package com.selvoro.horizonclient.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.selvoro.horizonclient.database.dao.EventsDao
import com.selvoro.horizonclient.database.entity.EventsEntity

@Database(entities = [EventsEntity::class], version = 1, exportSchema = false)
abstract class HorizonRoomDatabase : RoomDatabase() {
    abstract fun eventsDao(): EventsDao

    companion object {
        @Volatile
        private var INSTANCE: HorizonRoomDatabase? = null

        fun getDatabase(context: Context): HorizonRoomDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: run {
                // Uses the application context so the singleton does not hold on to a
                // shorter-lived Activity context.
                val instance =
                    Room
                        .databaseBuilder(
                            context.applicationContext,
                            HorizonRoomDatabase::class.java,
                            "horizon_database",
                        ).build()
                INSTANCE = instance
                instance
                }
            }
    }
}

/*
 * Provides one Room database per process for watch-list data, built on the first getDatabase call,
 * with a file name taken from the current user or from preview mode. clearInstance drops the
 * cached instance, so the next call builds a database named for whoever is logged in at that time;
 * loginWithAccounts relies on this.
 */
package com.ralnobex.MobileTrading

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import unnamed.AddSortPositionMigration
import unnamed.FeatureFlags
import unnamed.PositionDataSource

abstract class WatchListDatabase : RoomDatabase() {
    abstract fun getWatchListDao(): PositionDataSource

    companion object {
        /**
         * Volatile makes an instance written inside the lock visible to threads that check it
         * outside the lock.
         */
        @Volatile
        private var instance: WatchListDatabase? = null

        private val MIGRATION_1_2 = object : Migration(1, 2) {

            override fun migrate(database: SupportSQLiteDatabase) {
            }
        }

        fun getDatabase(context: Context): WatchListDatabase? {
            if (instance == null) {
                synchronized(WatchListDatabase::class) {
                    val builder = Room.databaseBuilder(
                            context.applicationContext,
                            WatchListDatabase::class.java,
                            getDatabaseName())

                    builder.addMigrations(AddSortPositionMigration(1, 2))

                    // The second check stops two threads that both passed the first check from
                    // each building an instance.
                    if (instance == null) {
                        instance = builder.build()
                    }
                }
            }

            return instance;
        }

        fun getDatabaseName(): String {
            // A userName of "u1" gives "u1WatchListDatabase", so each user gets a separate file.
            return if (FeatureFlags.isPreviewMode()) "PreviewMode" else TSA.session.userName + "WatchListDatabase"
        }

        fun clearInstance() {
            instance = null
        }
    }
}

/*
 * Keeps one process-wide Room database that lives only in memory, built on the first getDatabase
 * call and handed to every later caller until clearInstance drops it.
 */
package com.ralnobex.MobileTrading.SymbolDetail

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import unnamed.OrderDataSource

abstract class BenzingaNewsDatabase : RoomDatabase() {
    abstract fun getNewsDao(): OrderDataSource

    companion object {
        @Volatile
        private var instance: BenzingaNewsDatabase? = null

        fun clearInstance() {
            instance = null
        }

        fun getDatabase(context: Context): BenzingaNewsDatabase? {
            // The volatile field lets this unlocked check see an instance another thread
            // published, and the second check inside the lock stops two threads from each building
            // one.
            if (instance == null) {
                synchronized(BenzingaNewsDatabase::class) {
                    if (instance == null) {
                        instance = Room.inMemoryDatabaseBuilder(context.applicationContext, BenzingaNewsDatabase::class.java).build()
                    }
                }
            }
            return instance
        }
    }
}

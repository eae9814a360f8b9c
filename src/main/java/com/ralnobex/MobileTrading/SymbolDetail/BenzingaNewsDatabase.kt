package com.ralnobex.MobileTrading.SymbolDetail

import android.content.Context
import unnamed.AbstractDatabase
import unnamed.DatabaseBuilder
import unnamed.OrderDataSource

abstract class BenzingaNewsDatabase : AbstractDatabase() {
    abstract fun getNewsDao(): OrderDataSource

    companion object {
        private var instance: BenzingaNewsDatabase? = null

        fun clearDatabase() {
            instance = null
        }

        fun getDatabase(context: Context): BenzingaNewsDatabase? {
            if (instance == null) {
                synchronized(BenzingaNewsDatabase::class) {
                    instance = DatabaseBuilder.a(context.applicationContext, BenzingaNewsDatabase::class.java).a() as BenzingaNewsDatabase
                }
            }
            return instance
        }
    }
}

/*
 * Builds and serves a Room database holding one table, NewsStories, for news stories.
 * createOpenHelper wraps a RoomOpenHelper around NewsDatabaseOpenHelperCallback, and that helper
 * handles creating and opening the schema. createInvalidationTracker watches NewsStories so that
 * observers are told when it changes. getNewsDao creates its DAO once on first use and shares it
 * across threads. The static helpers at the end give outside code access to this instance's
 * callback list, database handle and invalidation tracker setup.
 */
package com.ralnobex.MobileTrading.SymbolDetail;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import unnamed.NewsDatabaseOpenHelperCallback;
import unnamed.NewsStoryDao;
import unnamed.OrderDataSource;

import java.util.List;

@Instrumented
public final class BenzingaNewsDatabase_Impl extends BenzingaNewsDatabase {
    /**
     * Cached DAO. It is volatile so that the unlocked null check in getNewsDao sees a fully built
     * object that another thread published.
     */
    public volatile OrderDataSource _newsDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The two strings are passed as RoomOpenHelper's identity and legacy hash arguments. Room
        // checks them against the hash stored in the database file when the database is opened.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new NewsDatabaseOpenHelperCallback(this, 1), "42184d0ada50b64eaa9b7318134ac046", "dc9784cd67d567332372d59c4bd9dc39");
        SupportSQLiteOpenHelper.Configuration.Builder _builder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
        _builder.name(config.name);
        _builder.callback(_openCallback);
        final SupportSQLiteOpenHelper.Configuration _configuration = _builder.build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_configuration);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "NewsStories");
    }

    @Override
    public void clearAllTables() {
        // The delete below runs synchronously on the writable database, so calls from the main
        // thread are rejected.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // If the handle is a framework SQLiteDatabase, the statement is routed through
            // SQLiteInstrumentation. Otherwise it runs directly on the support handle. Either way
            // the SQL is the same.
            if (!((Object) _db instanceof SQLiteDatabase)) {
                _db.execSQL("DELETE FROM `NewsStories`");
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `NewsStories`");
            }
            super.setTransactionSuccessful();
        } finally {
            // This runs in the finally block, so a delete that throws skips
            // setTransactionSuccessful, and the transaction then ends without committing.
            super.endTransaction();
        }
    }


    @Override
    public OrderDataSource getNewsDao() {
        // Double-checked locking. The fast path needs no lock once the DAO exists, and the second
        // check inside the lock stops two threads from each creating a NewsStoryDao.
        if (_newsDao != null) {
            return _newsDao;
        } else {
            synchronized(this) {
                if(_newsDao == null) {
                    _newsDao = new NewsStoryDao(this);
                }
                return _newsDao;
            }
        }
    }

    /**
     * All six getters return the same mCallbacks list; the two setters assign mDatabase and start
     * the invalidation tracker on the given handle.
     */
    public static List<RoomDatabase.Callback> getCreateCallbacksToCheck(BenzingaNewsDatabase_Impl db) { return db.mCallbacks; }
    public static List<RoomDatabase.Callback> getCreateCallbacksToCount(BenzingaNewsDatabase_Impl db) { return db.mCallbacks; }
    public static List<RoomDatabase.Callback> getCreateCallbacksToRun(BenzingaNewsDatabase_Impl db) { return db.mCallbacks; }
    public static List<RoomDatabase.Callback> getOpenCallbacksToCheck(BenzingaNewsDatabase_Impl db) { return db.mCallbacks; }
    public static List<RoomDatabase.Callback> getOpenCallbacksToCount(BenzingaNewsDatabase_Impl db) { return db.mCallbacks; }
    public static List<RoomDatabase.Callback> getOpenCallbacksToRun(BenzingaNewsDatabase_Impl db) { return db.mCallbacks; }
    public static void setDatabase(BenzingaNewsDatabase_Impl db, SupportSQLiteDatabase sqlDb) { db.mDatabase = sqlDb; }
    public static void initDatabase(BenzingaNewsDatabase_Impl db, SupportSQLiteDatabase sqlDb) { db.internalInitInvalidationTracker(sqlDb); }
}

/*
 * Builds and serves a Room database holding one table, WatchLists. createOpenHelper wraps a
 * RoomOpenHelper around WatchListMigration, and that helper handles creating and opening the
 * schema. createInvalidationTracker watches WatchLists for changes. clearAllTables deletes every
 * row in a transaction, then checkpoints the write-ahead log and vacuums the file. getWatchListDao
 * creates the DAO once on first use and shares it across threads. The static helpers expose this
 * instance's callback list, database handle and invalidation tracker setup.
 */
package com.ralnobex.MobileTrading;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import unnamed.Database;
import unnamed.PositionDataSource;
import unnamed.WatchListMigration;

import java.util.List;

@Instrumented
public final class WatchListDatabase_Impl extends WatchListDatabase {
    /**
     * Cached DAO. It is volatile so that the unlocked null check in getWatchListDao sees a fully
     * built object.
     */
    public volatile PositionDataSource _watchListDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The two strings are passed as RoomOpenHelper's identity and legacy hash arguments. Room
        // checks them against the hash stored in the database when it opens.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new WatchListMigration(this, 2), "62cfba4b3427b297e806eb641eb2c95a", "1fc231e30c0f9ed084918f7d188e0770");
        SupportSQLiteOpenHelper.Configuration.Builder _builder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
        _builder.name(config.name);
        _builder.callback(_openCallback);
        final SupportSQLiteOpenHelper.Configuration _configuration = _builder.build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_configuration);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "WatchLists");
    }

    @Override
    public void clearAllTables() {
        // The delete and the vacuum run synchronously, so main-thread calls are rejected.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // A framework SQLiteDatabase handle goes through SQLiteInstrumentation. Any other
            // handle runs the same SQL directly.
            if (!((Object) _db instanceof SQLiteDatabase)) {
                _db.execSQL("DELETE FROM `WatchLists`");
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `WatchLists`");
            }
            super.setTransactionSuccessful();
        } finally {
            // This runs in the finally block, so the transaction ends even if the delete throws,
            // and in that case it ends without committing.
            super.endTransaction();
            // A full WAL checkpoint writes the logged pages into the main database file. The
            // cursor is closed at once because only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot run VACUUM inside a transaction, so it is skipped while an enclosing
            // transaction is still open. Otherwise it rebuilds the file to release the space left
            // by the deleted rows.
            if (!_db.inTransaction()) {
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("VACUUM");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "VACUUM");
                }
            }
        }
    }

    @Override
    public PositionDataSource getWatchListDao() {
        // Double-checked locking. The check inside the lock stops two threads from each creating a
        // Database.
        if (_watchListDao != null) {
            return _watchListDao;
        } else {
            synchronized(this) {
                if(_watchListDao == null) {
                    _watchListDao = new Database(this);
                }
                return _watchListDao;
            }
        }
    }

    /**
     * All six getters return the same mCallbacks list; the two setters assign mDatabase and start
     * the invalidation tracker.
     */
    public static List<RoomDatabase.Callback> getCallbacksA(WatchListDatabase_Impl db) { return db.mCallbacks; }
    public static List<RoomDatabase.Callback> getCallbacksB(WatchListDatabase_Impl db) { return db.mCallbacks; }
    public static List<RoomDatabase.Callback> getCallbacksC(WatchListDatabase_Impl db) { return db.mCallbacks; }
    public static List<RoomDatabase.Callback> getCallbacksD(WatchListDatabase_Impl db) { return db.mCallbacks; }
    public static List<RoomDatabase.Callback> getCallbacksE(WatchListDatabase_Impl db) { return db.mCallbacks; }
    public static List<RoomDatabase.Callback> getCallbacksF(WatchListDatabase_Impl db) { return db.mCallbacks; }
    public static void setDatabase(WatchListDatabase_Impl db, SupportSQLiteDatabase sqlDb) { db.mDatabase = sqlDb; }
    public static void initDatabase(WatchListDatabase_Impl db, SupportSQLiteDatabase sqlDb) { db.internalInitInvalidationTracker(sqlDb); }
}

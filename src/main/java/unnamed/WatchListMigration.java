/*
 * Acts as the Room open-helper delegate for the watch-list database. It creates and drops the
 * single WatchLists table, along with a master table holding the schema identity hash. It also
 * forwards create and open events to the database's registered callbacks. After a migration, it
 * checks that WatchLists has exactly the expected columns. Every SQL statement goes through
 * SQLiteInstrumentation.execSQL when the handle is an SQLiteDatabase, and through the handle's own
 * execSQL otherwise.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.ralnobex.MobileTrading.WatchListDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

@Instrumented
public class WatchListMigration extends RoomOpenHelper.Delegate {
    public WatchListMigration(WatchListDatabase_Impl database, int schemaVersion) {
        super(schemaVersion);
        this.database = database;
    }

    /**
     * The generated database this delegate reports to; onOpen stores the opened handle into it.
     */
    public final WatchListDatabase_Impl database;

    @Override
    public void createAllTables(SupportSQLiteDatabase _db) {
        // Computed once and reused so that all three statements take the same path.
        boolean _isSQLiteDatabase = (Object) _db instanceof SQLiteDatabase;
        if (!_isSQLiteDatabase) {
            _db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `WatchLists` (`sortPosition` INTEGER NOT NULL, `watchListID` TEXT NOT NULL, `_name` TEXT, `_quotes` TEXT, `mRevision` INTEGER NOT NULL, PRIMARY KEY(`watchListID`))");
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `WatchLists` (`sortPosition` INTEGER NOT NULL, `watchListID` TEXT NOT NULL, `_name` TEXT, `_quotes` TEXT, `mRevision` INTEGER NOT NULL, PRIMARY KEY(`watchListID`))");
        }

        if (!_isSQLiteDatabase) {
            // The master table holds a single identity-hash row. INSERT OR REPLACE keeps it at one
            // row with id 42 even if this runs again.
            _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
                else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }

        if (!_isSQLiteDatabase) {
            _db.execSQL(
                    "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"62cfba4b3427b297e806eb641eb2c95a\")");
        }
                else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"62cfba4b3427b297e806eb641eb2c95a\")");
        }
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
        boolean _isSQLiteDatabase = (Object) _db instanceof SQLiteDatabase;
        if (!_isSQLiteDatabase) {
            _db.execSQL("DROP TABLE IF EXISTS `WatchLists`");

        }
                else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db,"DROP TABLE IF EXISTS `WatchLists`");
        }
    }

    @Override
    public void onCreate(SupportSQLiteDatabase _db) {
        // Callbacks are notified in list order, and nothing happens when the list is null.
        if (WatchListDatabase_Impl.getCallbacksA(database) != null) {
            final int _size = WatchListDatabase_Impl.getCallbacksB(database).size();
            for (int _i = 0; _i < _size; _i++) {
                ((RoomDatabase.Callback) WatchListDatabase_Impl.getCallbacksC(database).get(_i)).onCreate(_db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored and the database initialised before any callback's onOpen runs.
        WatchListDatabase_Impl.setDatabase(database, _db);
        WatchListDatabase_Impl.initDatabase(database, _db);
        if (WatchListDatabase_Impl.getCallbacksD(database) != null) {
            final int _size = WatchListDatabase_Impl.getCallbacksE(database).size();
            for (int _i = 0; _i < _size; _i++) {
                ((RoomDatabase.Callback) WatchListDatabase_Impl.getCallbacksF(database).get(_i)).onOpen(_db);
            }
        }
    }

    @Override
    public void validateMigration(SupportSQLiteDatabase _db) {
        // Expected shape of WatchLists. The boolean mirrors NOT NULL in createAllTables, and the
        // last number is the primary-key position, which is 1 only for watchListID.
        final HashMap<String, TableInfo.Column> _columnsWatchLists = new HashMap<String, TableInfo.Column>(5);
        _columnsWatchLists.put("sortPosition", new TableInfo.Column("sortPosition", "INTEGER", true, 0));
        _columnsWatchLists.put("watchListID", new TableInfo.Column("watchListID", "TEXT", true, 1));
        _columnsWatchLists.put("_name", new TableInfo.Column("_name", "TEXT", false, 0));
        _columnsWatchLists.put("_quotes", new TableInfo.Column("_quotes", "TEXT", false, 0));
        _columnsWatchLists.put("mRevision", new TableInfo.Column("mRevision", "INTEGER", true, 0));
        // The expected table has no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysWatchLists = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWatchLists = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWatchLists = new TableInfo("WatchLists", _columnsWatchLists, _foreignKeysWatchLists, _indicesWatchLists);
        final TableInfo _existingWatchLists = TableInfo.read(_db, "WatchLists");
        // Any difference from the table read from the handle throws IllegalStateException carrying
        // both the expected and the found description.
        if (!_infoWatchLists.equals(_existingWatchLists)) {
            throw new IllegalStateException("Migration didn't properly handle WatchLists(com.ralnobex.network.response.WatchList).\n"
                    + " Expected:\n" + _infoWatchLists + "\n"
                    + " Found:\n" + _existingWatchLists);
        }
    }
}

/*
 * A Room open-helper callback for a database with one table. It creates and drops the NewsStories
 * table, runs the database's registered create and open callbacks, and, when validating a
 * migration, checks that the live table schema matches the expected columns. Each SQL statement
 * goes either straight to the handle or through SQLiteInstrumentation, depending on the handle's
 * type. onOpen stores the handle on the database and initializes it before any open callback runs.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.ralnobex.MobileTrading.SymbolDetail.BenzingaNewsDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

@Instrumented
public class NewsDatabaseOpenHelperCallback extends RoomOpenHelper.Delegate {
    public final BenzingaNewsDatabase_Impl database;

    public NewsDatabaseOpenHelperCallback(BenzingaNewsDatabase_Impl database, int i) {
        super(i);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase sk) {
        SupportSQLiteDatabase sk2 = sk;
        // Plain SQLiteDatabase instances are routed through New Relic's instrumentation.
        if (!((Object) sk2 instanceof SQLiteDatabase)) {
            // IF NOT EXISTS makes this step a no-op when the table already exists; id is the only
            // NOT NULL column and the sole primary key.
            sk2.execSQL("CREATE TABLE IF NOT EXISTS `NewsStories` (`id` TEXT NOT NULL, `title` TEXT, `teaser` TEXT, `author` TEXT, `body` TEXT, `thumbnailUrl` TEXT, `smallUrl` TEXT, `createdDate` INTEGER, `url` TEXT, PRIMARY KEY(`id`))");
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) sk2, "CREATE TABLE IF NOT EXISTS `NewsStories` (`id` TEXT NOT NULL, `title` TEXT, `teaser` TEXT, `author` TEXT, `body` TEXT, `thumbnailUrl` TEXT, `smallUrl` TEXT, `createdDate` INTEGER, `url` TEXT, PRIMARY KEY(`id`))");
        }
        if (!((Object) sk2 instanceof SQLiteDatabase)) {
            // room_master_table holds the schema identity hash that Room compares when the
            // database is opened later.
            sk2.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) sk2, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        if (!((Object) sk2 instanceof SQLiteDatabase)) {
            // INSERT OR REPLACE under a fixed id keeps a single row, even if table creation runs
            // more than once.
            sk2.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"42184d0ada50b64eaa9b7318134ac046\")");
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) sk2, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"42184d0ada50b64eaa9b7318134ac046\")");
        }
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase sk) {
        SupportSQLiteDatabase sk2 = sk;
        if (!((Object) sk2 instanceof SQLiteDatabase)) {
            // Only NewsStories is dropped; room_master_table stays in place, and the create step
            // overwrites its row.
            sk2.execSQL("DROP TABLE IF EXISTS `NewsStories`");
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) sk2, "DROP TABLE IF EXISTS `NewsStories`");
        }
    }

    @Override
    public void onCreate(SupportSQLiteDatabase sk) {
        // If getCreateCallbacksToCheck returns null, no callbacks run. Otherwise the loop count
        // comes from getCreateCallbacksToCount, and each entry of getCreateCallbacksToRun is
        // called in order with the same handle.
        if (BenzingaNewsDatabase_Impl.getCreateCallbacksToCheck(this.database) != null) {
            int size = BenzingaNewsDatabase_Impl.getCreateCallbacksToCount(this.database).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) BenzingaNewsDatabase_Impl.getCreateCallbacksToRun(this.database).get(i)).onCreate(sk);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase sk) {
        // The handle is stored and initDatabase runs before any open callback, so those callbacks
        // see a database that is already set up.
        BenzingaNewsDatabase_Impl.setDatabase(this.database, sk);
        BenzingaNewsDatabase_Impl.initDatabase(this.database, sk);
        if (BenzingaNewsDatabase_Impl.getOpenCallbacksToCheck(this.database) != null) {
            int size = BenzingaNewsDatabase_Impl.getOpenCallbacksToCount(this.database).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) BenzingaNewsDatabase_Impl.getOpenCallbacksToRun(this.database).get(i)).onOpen(sk);
            }
        }
    }

    @Override
    public void validateMigration(SupportSQLiteDatabase sk) {
        HashMap<String, TableInfo.Column> hashMap = new HashMap<>(9);
        // ColumnInfo takes the name, the type, a not-null flag and the column's position in the
        // primary key; only id is not null, and it is at position 1 of the key.
        hashMap.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        hashMap.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        hashMap.put("teaser", new TableInfo.Column("teaser", "TEXT", false, 0));
        hashMap.put("author", new TableInfo.Column("author", "TEXT", false, 0));
        hashMap.put("body", new TableInfo.Column("body", "TEXT", false, 0));
        hashMap.put("thumbnailUrl", new TableInfo.Column("thumbnailUrl", "TEXT", false, 0));
        hashMap.put("smallUrl", new TableInfo.Column("smallUrl", "TEXT", false, 0));
        hashMap.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", false, 0));
        hashMap.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        // No foreign keys or indices are expected, so both sets are empty, and any index on the
        // existing table makes the comparison fail.
        HashSet<TableInfo.ForeignKey> hashSet = new HashSet<>(0);
        HashSet<TableInfo.Index> hashSet2 = new HashSet<>(0);
        TableInfo expected = new TableInfo("NewsStories", hashMap, hashSet, hashSet2);
        TableInfo existing = TableInfo.read(sk, "NewsStories");
        // Any difference between the two schemas, such as a missing, extra or retyped column,
        // throws, and the message prints both schemas so they can be compared.
        if (!expected.equals(existing)) {
            throw new IllegalStateException("Migration didn't properly handle NewsStories(com.ralnobex.network.response.BenzingaNewsStory).\n Expected:\n" + expected + "\n Found:\n" + existing);
        }
    }
}

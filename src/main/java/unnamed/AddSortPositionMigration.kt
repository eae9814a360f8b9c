/*
 * Schema action that adds a non-null integer sortPosition column to WatchLists, so existing rows
 * get 0. An Android SQLiteDatabase runs the statement through the New Relic SQLite instrumentation
 * wrapper; any other SqlDatabase runs it directly.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation

@Instrumented
class AddSortPositionMigration(code : Int, priority : Int) : Migration(code, priority){

    override fun migrate(database: SupportSQLiteDatabase) {
        if((database as Any) is SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(database as SQLiteDatabase, "ALTER TABLE WatchLists ADD COLUMN sortPosition INTEGER NOT NULL DEFAULT 0")
        } else {
            database.execSQL("ALTER TABLE WatchLists ADD COLUMN sortPosition INTEGER NOT NULL DEFAULT 0")
        }
    }

}

/*
 * Schema action that adds a non-null integer sortPosition column to WatchLists, so existing rows
 * get 0. An Android SQLiteDatabase runs the statement through the New Relic SQLite instrumentation
 * wrapper; any other SqlDatabase runs it directly.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase

import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation

@Instrumented
class AddSortPositionMigration(code : Int, priority : Int) : ActionDescriptor(code, priority){

    override fun apply(database: SqlDatabase) {
        if(database is SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(database, "ALTER TABLE WatchLists ADD COLUMN sortPosition INTEGER NOT NULL DEFAULT 0")
        } else {
            database.execSQL("ALTER TABLE WatchLists ADD COLUMN sortPosition INTEGER NOT NULL DEFAULT 0")
        }
    }

}

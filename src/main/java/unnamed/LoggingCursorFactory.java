/*
 * Acts as a SQLiteDatabase cursor factory. Every query is handed to a QueryLogger, wrapped in a
 * LoggedQuery, before a standard SQLiteCursor is built for it.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public class LoggingCursorFactory implements SQLiteDatabase.CursorFactory {
    public final DatabaseHelper dbHelper;
    public final QueryLogger queryLogger;

    public LoggingCursorFactory(DatabaseHelper dbHelper, QueryLogger queryLogger) {
        this.dbHelper = dbHelper;
        this.queryLogger = queryLogger;
    }

    @Override
    public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable,
                            SQLiteQuery query) {
        // Logging happens when the cursor is created, before any row is read.
        queryLogger.onQuery(new LoggedQuery(query));
        return new SQLiteCursor(masterQuery, editTable, query);
    }
}

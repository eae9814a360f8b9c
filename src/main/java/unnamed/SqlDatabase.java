/*
 * Abstracts a closeable SQL database: attached-database listing, queries, statement compilation
 * into a BatchSink, explicit transaction control, and path and open-state checks.
 */
package unnamed;

import android.database.Cursor;
import android.database.SQLException;
import android.util.Pair;

import java.io.Closeable;
import java.util.List;

public interface SqlDatabase extends Closeable {
   List<Pair<String, String>> getAttachedDbs();
   boolean inTransaction();
   Cursor query(ColumnHolder query);
   void execSQL(String sql) throws SQLException;
   BatchSink compileStatement(String sql);
   Cursor rawQuery(String sql);
   void beginTransaction();
   void endTransaction();
   void setTransactionSuccessful();
   String getPath();
   boolean isOpen();
}

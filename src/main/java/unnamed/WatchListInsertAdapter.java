/*
 * Binds a QuoteListSaveRequest into an insert on the WatchLists table, storing the symbol list as
 * one serialized string.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public class WatchListInsertAdapter extends EntityInsertionAdapter<WatchList> {
  public final Database database;

  public WatchListInsertAdapter(Database database, RoomDatabase roomDatabase) {
    super(roomDatabase);
    this.database = database;
  }

  @Override
  public String createQuery() {
    // OR REPLACE replaces a conflicting row rather than failing the insert.
    return "INSERT OR REPLACE INTO `WatchLists`(`sortPosition`,`watchListID`,`_name`,`_quotes`,`mRevision`) VALUES (?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, WatchList request) {
    // Sort position and revision are always bound as longs; only the string fields may bind NULL.
    statement.bindLong(1, request.getSortPosition());
    if (request.getWatchListId() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, request.getWatchListId());
    }

    if (request.getName() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, request.getName());
    }

    // If serialization returns null, NULL is stored in the quotes column.
    String entry = Database.getQuoteConverter(database).toJson(request.getSymbols());

    if (entry == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entry);
    }

    statement.bindLong(5, request.getRevision());
  }
}

/*
 * Binds a WatchList into an update of its row in the WatchLists table, matched by watchListID
 * (Database.savePositions).
 */
package unnamed;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Binds one WatchList into an update of its row in the WatchLists table, with the list's own
 * watchListID as the match key.
 */
public class WatchListUpdateAdapter extends EntityDeletionOrUpdateAdapter<WatchList> {
    public final Database database;

    public WatchListUpdateAdapter(Database database, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.database = database;
    }

    @Override
    public String createQuery() {
        // The query has six placeholders. The first five are the SET values in column order, and
        // the sixth is the watchListID of the WHERE clause. bind fills them as 1 to 6, so any
        // change to this column list must be mirrored there. OR ABORT makes a constraint conflict
        // abort the statement.
        return "UPDATE OR ABORT `WatchLists` SET `sortPosition` = ?,`watchListID` = ?,`_name` = ?,`_quotes` = ?,`mRevision` = ? WHERE `watchListID` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, WatchList watchList) {
        statement.bindLong(1, watchList.getSortPosition());
        statement.bindString(2, watchList.getWatchListId());
        if (watchList.getName() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, watchList.getName());
        }
        // The symbols are stored as JSON text in one column, produced by the database's quote
        // converter. A null result is bound as SQL NULL, the same way a null name is.
        String quotes = Database.getQuoteConverter(database).toJson(watchList.getSymbols());
        if (quotes == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, quotes);
        }
        statement.bindLong(5, watchList.getRevision());
        statement.bindString(6, watchList.getWatchListId());
    }
}

/*
 * Reusable statement that deletes every row of the WatchLists table when it is run through
 * BaseBatch.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class DeleteWatchListsQuery extends SharedSQLiteStatement {
    public final Database watchListDao;

    public DeleteWatchListsQuery(Database dao, RoomDatabase database) {
        super(database);
        this.watchListDao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM WatchLists";
    }
}

/*
 * Reusable statement that deletes the WatchLists row with the id bound as parameter 1
 * (Database.loadPositions).
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class DeleteWatchListByIdQuery extends SharedSQLiteStatement {
    public final Database watchListDao;

    public DeleteWatchListByIdQuery(Database dao, RoomDatabase database) {
        super(database);
        this.watchListDao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM WatchLists WHERE watchListID = ?";
    }
}

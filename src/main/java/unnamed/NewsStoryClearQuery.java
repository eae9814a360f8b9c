/*
 * Reusable statement that deletes every row of the NewsStories table (NewsStoryDao.clear).
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class NewsStoryClearQuery extends SharedSQLiteStatement {
    public final NewsStoryDao newsStoryDao;

    public NewsStoryClearQuery(NewsStoryDao dao, RoomDatabase database) {
        super(database);
        this.newsStoryDao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM NewsStories";
    }
}

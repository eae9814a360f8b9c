/*
 * Reusable statement that deletes every row of the WatchLists table when it is run through
 * BaseBatch.
 */
package unnamed;

public class DeleteWatchListsQuery extends BaseBatch {
    public final Database watchListDao;

    public DeleteWatchListsQuery(Database dao, AbstractDatabase database) {
        super(database);
        this.watchListDao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM WatchLists";
    }
}

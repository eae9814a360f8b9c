/*
 * Stores WatchList rows in the WatchLists table through an AbstractDatabase, implementing
 * PositionDataSource. Each write opens its own transaction and calls endTransaction in a finally
 * block, so the transaction is closed even when the work throws, and setTransactionSuccessful is
 * then never reached. The shared delete statements are acquired from their BaseBatch objects and
 * released after use. Reads map cursor columns into WatchList objects, turning the quotes column
 * into QuoteStub lists with quoteConverter. The LiveData queries hand the open helper to query
 * classes that are given this instance.
 */
package unnamed;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralnobex.network.response.QuoteStub;

import java.util.ArrayList;
import java.util.List;

public final class Database implements PositionDataSource {

    public final RoomDatabase database;
    public final EntityInsertionAdapter<WatchList> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<WatchList> updateAdapter;

    public final SharedSQLiteStatement deleteAllStatement;

    public final SharedSQLiteStatement deleteByIdStatement;
    public final QuoteJsonConverter quoteConverter = new QuoteJsonConverter();

    public Database(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new WatchListInsertAdapter(this, database);
        this.updateAdapter = new WatchListUpdateAdapter(this, database);
        this.deleteAllStatement = new DeleteWatchListsQuery(this, database);
        this.deleteByIdStatement = new DeleteWatchListByIdQuery(this, database);
    }

    /**
     * These static getters let helper classes built with this instance reach its converter and
     * database.
     */
    public static QuoteJsonConverter getQuoteConverter(Database database) {
        return database.quoteConverter;
    }

    public static RoomDatabase getDatabase(Database database) {
        return database.database;
    }

    @Override
    public final void clearPositions() {
        SupportSQLiteStatement stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            // The statement is run through getCount inside the transaction; its result is not
            // used.
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released in the finally block, so the shared statement is returned even after a
            // failure.
            this.deleteAllStatement.release(stmt);
        }
    }

    @Override
    public final LiveData<List<WatchList>> positionsLiveData() {
        // Sorted by name, whereas observePositions sorts by sortPosition.
        RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM WatchLists ORDER BY _name", 0);
        WatchListLoader2 liveData = new WatchListLoader2(this, this.database.getQueryExecutor(), sqlQuery);
        return liveData.getLiveData();
    }

    @Override
    public final void savePositions(List<WatchList> positions) {
        this.database.beginTransaction();
        try {
            this.updateAdapter.handleMultiple(positions);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void setPositions(List<WatchList> positions) {
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(positions);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void loadPositions(String watchListId) {
        // Uses the statement from DeleteWatchListByIdQuery; parameter 1 is the id, bound as null
        // when the id is null.
        SupportSQLiteStatement stmt = this.deleteByIdStatement.acquire();
        this.database.beginTransaction();
        try {
            if (watchListId == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindString(1, watchListId);
            }
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByIdStatement.release(stmt);
        }
    }

    @Override
    public final List<WatchList> getPositions() {
        RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM WatchLists ORDER BY _name", 0);
        Cursor _cursor = this.database.query(sqlQuery);
        try {
            // Column indexes are looked up once by name; getColumnIndexOrThrow fails at once if a
            // column is missing.
            int _cursorIndexOfSortPosition = _cursor.getColumnIndexOrThrow("sortPosition");
            int _cursorIndexOfWatchlistid = _cursor.getColumnIndexOrThrow("watchListID");
            int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("_name");
            int _cursorIndexOfQuotes = _cursor.getColumnIndexOrThrow("_quotes");
            int _cursorIndexOfRevision = _cursor.getColumnIndexOrThrow("mRevision");
            List<WatchList> _result = new ArrayList<WatchList>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String mWatchlistid;
                mWatchlistid = _cursor.getString(_cursorIndexOfWatchlistid);
                String mName;
                mName = _cursor.getString(_cursorIndexOfName);
                String quotes;
                quotes = _cursor.getString(_cursorIndexOfQuotes);
                // The quotes column is stored as a string that quoteConverter turns into QuoteStub
                // objects.
                List<QuoteStub> mQuotes = this.quoteConverter.fromJson2(quotes);
                int mRevision = _cursor.getInt(_cursorIndexOfRevision);
                WatchList watchList = new WatchList(mWatchlistid, mName, mQuotes, mRevision);
                // sortPosition isn't a constructor argument, so it is set after construction.
                watchList.setSortPosition(_cursor.getInt(_cursorIndexOfSortPosition));
                _result.add(watchList);
            }
            return _result;
        } finally {
            // The cursor is closed and the query recycled even when mapping a row throws.
            _cursor.close();
            sqlQuery.release();
        }
    }

    @Override
    public final LiveData<List<WatchList>> observePositions() {
        RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM WatchLists ORDER BY sortPosition", 0);
        return new WatchListLoader2(this, this.database.getQueryExecutor(), sqlQuery).getLiveData();
    }

    @Override
    public final void loadPositionsFor(String[] watchListId) {
        // The SQL is rebuilt on every call because the placeholder count depends on the array
        // length. The statement is compiled fresh and not released afterwards.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM WatchLists WHERE watchListID IN (");
        StringUtil.appendPlaceholders(_stringBuilder, watchListId.length);
        _stringBuilder.append(")");
        SupportSQLiteStatement stmt = this.database.compileStatement(_stringBuilder.toString());
        // SQLite parameters are 1-based, so three ids bind positions 1, 2 and 3.
        int _itemIndex = 1;
        for (String item : watchListId) {
            if (item == null) {
                stmt.bindNull(_itemIndex);
            } else {
                stmt.bindString(_itemIndex, item);
            }
            _itemIndex++;
        }
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}

/*
 * Loads every watch list from the database on the given executor, turning each cursor row into a
 * WatchList with its id, name, decoded quote list, revision and sort position. The first load also
 * registers a change observer keyed to "WatchLists".
 */
package unnamed;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import com.ralnobex.network.response.QuoteStub;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class WatchListLoader2 extends ComputableLiveData<List<WatchList>> {

    public final Database database;
    public final RoomSQLiteQuery query;
    public InvalidationTracker.Observer observer;

    public WatchListLoader2(Database database, Executor executor, RoomSQLiteQuery query) {
        super(executor);
        this.database = database;
        this.query = query;
    }

    @Override
    public void finalize() {
        query.release();
    }

    @Override
    public List<WatchList> compute() {
        // The observer is created and registered only on the first compute; later runs reuse it,
        // so this loader never registers twice.
        if (observer == null) {
            observer = new WatchListObserver(this, "WatchLists");
            Database.getDatabase(database).getInvalidationTracker().addObserver(observer);
        }
        Cursor cursor = Database.getDatabase(database).query(query);
        List<WatchList> list;
        try {
            // Each lookup throws if its column is missing, before any row is read.
            int sortPositionCol = cursor.getColumnIndexOrThrow("sortPosition");
            int idCol = cursor.getColumnIndexOrThrow("watchListID");
            int nameCol = cursor.getColumnIndexOrThrow("_name");
            int quotesCol = cursor.getColumnIndexOrThrow("_quotes");
            int revisionCol = cursor.getColumnIndexOrThrow("mRevision");
            // Sized to the row count so the list never grows; a cursor with no rows yields an
            // empty list.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String id = cursor.getString(idCol);
                String name = cursor.getString(nameCol);
                // The quotes column holds an encoded string, which the database's quote converter
                // turns into QuoteStub objects.
                List<QuoteStub> symbols = Database.getQuoteConverter(database).fromJson2(cursor.getString(quotesCol));
                int revision = cursor.getInt(revisionCol);
                WatchList watchList = new WatchList(id, name, symbols, revision);
                watchList.setSortPosition(cursor.getInt(sortPositionCol));
                list.add(watchList);
            }
        } finally {
            // Closing in finally releases the cursor even when a column lookup or a conversion
            // throws.
            cursor.close();
        }
        return list;
    }
}

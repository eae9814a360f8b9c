/*
 * Stores and reads rows of the NewsStories table through the database abstraction and maps each
 * row to an OrderRecord. Inserts and the clear statement each run inside their own transaction,
 * which is always closed in a finally block. fetchOrders builds an IN query with one placeholder
 * per id and turns the stored long createdDate into a DateTime through the shared converter.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public final class NewsStoryDao implements OrderDataSource {
    /**
     * getDateTimeConverter gives other code that holds this DAO access to this same converter
     * instance.
     */
    public final DateTimeConverter __dateTimeConverter = new DateTimeConverter();
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<OrderRecord> __insertionAdapterOfOrderRecord;
    public final SharedSQLiteStatement __preparedStmtOfClear;

    public NewsStoryDao(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfOrderRecord = new NewsStoryInsertAdapter(this, database);
        this.__preparedStmtOfClear = new NewsStoryClearQuery(this, database);
    }

    public static DateTimeConverter getDateTimeConverter(NewsStoryDao dao) {
        return dao.__dateTimeConverter;
    }

    @Override // unnamed.OrderDataSource
    public void saveOrders(OrderRecord[] records) {
        // Success is marked only after insert returns normally, and endTransaction runs in finally
        // either way, so the transaction is never left open.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfOrderRecord.insert(records);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // unnamed.OrderDataSource
    public void clear() {
        // The statement is acquired before the transaction and released in finally after it ends,
        // so it goes back for reuse even if running it throws.
        SupportSQLiteStatement acquire = this.__preparedStmtOfClear.acquire();
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfClear.release(acquire);
        }
    }

    @Override // unnamed.OrderDataSource
    public List<OrderRecord> fetchOrders(String[] ids) {
        boolean createdDateNull;
        StringBuilder builder = StringUtil.newStringBuilder();
        // One placeholder per id keeps the ids out of the SQL text.
        builder.append("SELECT * FROM NewsStories WHERE id IN (");
        int length = ids.length;
        StringUtil.appendPlaceholders(builder, length);
        builder.append(")");
        // The second argument is the number of bind arguments, which matches the number of
        // placeholders.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), 0 + length);
        // SQL bind indexes start at 1, so i runs from 1 to ids.length. Null ids are bound as SQL
        // NULL, which never matches in an IN list.
        int i = 1;
        for (String str : ids) {
            if (str == null) {
                query.bindNull(i);
            } else {
                query.bindString(i, str);
            }
            i++;
        }
        Cursor cursor = this.__db.query(query);
        try {
            // Column indexes are resolved once before the loop. getColumnIndexOrThrow fails if any
            // of these columns is absent from the result.
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("title");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("teaser");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("author");
            int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("body");
            int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("thumbnailUrl");
            int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("smallUrl");
            int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("createdDate");
            int columnIndexOrThrow9 = cursor.getColumnIndexOrThrow("url");
            // Rows come back in the order the database returns them, not the order of ids. Ids
            // with no stored row are simply absent from the list.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String string = cursor.getString(columnIndexOrThrow);
                String string2 = cursor.getString(columnIndexOrThrow2);
                String string3 = cursor.getString(columnIndexOrThrow3);
                String string4 = cursor.getString(columnIndexOrThrow4);
                String string5 = cursor.getString(columnIndexOrThrow5);
                String string6 = cursor.getString(columnIndexOrThrow6);
                String string7 = cursor.getString(columnIndexOrThrow7);
                Long l = null;
                // A NULL createdDate is passed to the converter as null instead of being read with
                // getLong.
                if (cursor.isNull(columnIndexOrThrow8)) {
                    createdDateNull = true;
                } else {
                    createdDateNull = false;
                }
                if (!createdDateNull) {
                    l = Long.valueOf(cursor.getLong(columnIndexOrThrow8));
                }
                DateTime createdDate = this.__dateTimeConverter.fromMillis(l);
                arrayList.add(new OrderRecord(string, string2, string3, string4, string5, string6, string7, createdDate, cursor.getString(columnIndexOrThrow9)));
            }
            return arrayList;
        } finally {
            // The cursor is closed and the query recycled even if mapping a row throws.
            cursor.close();
            query.release();
        }
    }
}

/*
 * Binds one OrderRecord into a single-row insert on the NewsStories table, filling the nine
 * placeholders in the order the columns are listed.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public class NewsStoryInsertAdapter extends EntityInsertionAdapter<OrderRecord> {
  public final NewsStoryDao database;

  public NewsStoryInsertAdapter(NewsStoryDao database, RoomDatabase roomDatabase) {
    super(roomDatabase);
    this.database = database;
  }

  @Override
  public String createQuery() {
    // OR ABORT makes a constraint conflict, such as a repeated id, fail this statement instead of
    // replacing the existing row.
    return "INSERT OR ABORT INTO `NewsStories`(`id`,`title`,`teaser`,`author`,`body`,`thumbnailUrl`,`smallUrl`,`createdDate`,`url`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, OrderRecord order){
    // Indices are 1-based. Each getter that returns null binds SQL NULL instead of a string.
    if (order.getId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, order.getId());
    }

    if (order.getType() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, order.getType());
    }

    if (order.getSymbol() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, order.getSymbol());
    }

    if (order.getStatus() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, order.getStatus());
    }

    if (order.getSide() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, order.getSide());
    }

    if (order.getQuantity() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, order.getQuantity());
    }

    if (order.getPrice() == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, order.getPrice());
    }

    // The date becomes a Long timestamp through the DAO's converter; a null result stores NULL in
    // the eighth placeholder.
    Long createdDate = NewsStoryDao.getDateTimeConverter(database).toMillis(order.getDate());
    if (createdDate == null) {
      statement.bindNull(8);
    } else {
      statement.bindLong(8, createdDate.longValue());
    }

    if (order.getNote() == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, order.getNote());
    }

  }
}

package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * A stateless singleton database callback whose onCreate hands the new SQLiteDatabase to
 * ConfigSource.createSchema to build the schema.
 */
public final class DatabaseCreateCallback implements ConfigSource.DatabaseCallback {
   public static final DatabaseCreateCallback INSTANCE = new DatabaseCreateCallback();

   public static ConfigSource.DatabaseCallback getInstance() {
      return INSTANCE;
   }

   @Override
   public void onCreate(SQLiteDatabase database) {
      ConfigSource.createSchema(database);
   }
}

/*
 * Bundles a CursorMapper, a CursorFactory and a DatabaseHandler so that CursorMapper.runOnDatabase
 * can later be called with them through the CursorMapperFunction interface; create is a static
 * factory equivalent to the constructor.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseFunction implements CursorMapperFunction {
  public final CursorMapper factory;
  public final CursorFactory options;
  public final DatabaseHandler handler;

  public DatabaseFunction(
      CursorMapper factory, CursorFactory options, DatabaseHandler handler) {
    this.factory = factory;
    this.options = options;
    this.handler = handler;
  }

  public static CursorMapperFunction create(
      CursorMapper factory, CursorFactory options, DatabaseHandler handler) {
    return new DatabaseFunction(factory, options, handler);
  }

  @Override
  public Object apply(Object query) {
    // The argument must be a SQLiteDatabase; any other object makes the cast throw
    // ClassCastException.
    return CursorMapper.runOnDatabase(factory, options, handler, (SQLiteDatabase) query);
  }
}

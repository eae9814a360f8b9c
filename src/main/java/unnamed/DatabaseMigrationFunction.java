/*
 * Adapts CursorMapper.mapCursor to the CursorMapperFunction interface. The mapper and cursor
 * factory are bound up front, and the database arrives as the function's input.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseMigrationFunction implements CursorMapper.CursorMapperFunction {
  public final CursorMapper migration;
  public final CursorFactory transaction;

  public DatabaseMigrationFunction(CursorMapper mapper, CursorFactory factory) {
    this.migration = mapper;
    this.transaction = factory;
  }

  public static CursorMapper.CursorMapperFunction create(CursorMapper mapper, CursorFactory factory) {
    return new DatabaseMigrationFunction(mapper, factory);
  }

  @Override
  public Object apply(Object input) {
    // The input must be a SQLiteDatabase; any other type throws ClassCastException.
    return CursorMapper.mapCursor(migration, transaction, (SQLiteDatabase) input);
  }
}

/*
 * Stateless mapping function shared as one instance. apply casts its argument to SQLiteDatabase,
 * so any other type throws ClassCastException.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class SQLiteRowMapper implements CursorMapper.CursorMapperFunction {
    public static final SQLiteRowMapper INSTANCE = new SQLiteRowMapper();

    public static CursorMapper.CursorMapperFunction getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object o) {
        return CursorMapper.mapDatabase((SQLiteDatabase) o);
    }
}

/*
 * Holds a SQL query and, when applied to a database passed as Object, runs it through
 * CursorMapper.runQuery; the argument must be a SQLiteDatabase or the cast throws.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class SqliteQueryFunction implements CursorMapper.CursorMapperFunction {

    public final String query;

    public SqliteQueryFunction(String query) {
        this.query = query;
    }

    public static CursorMapper.CursorMapperFunction create(String query) {
        return new SqliteQueryFunction(query);
    }

    @Override
    public Object apply(Object database) {
        return CursorMapper.runQuery(this.query, (SQLiteDatabase) database);
    }
}

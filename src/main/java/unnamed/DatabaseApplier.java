/*
 * Adapts a CursorMapper and SourceContext pair into a CursorMapperFunction, so that applying it to
 * a database runs CursorMapper.applyToDatabase with the stored pair.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseApplier implements CursorMapper.CursorMapperFunction {
    public final CursorMapper operation;
    public final SourceContext dataSource;

    public DatabaseApplier(CursorMapper operation, SourceContext dataSource) {
        this.operation = operation;
        this.dataSource = dataSource;
    }

    public static CursorMapper.CursorMapperFunction of(CursorMapper operation, SourceContext dataSource) {
        return new DatabaseApplier(operation, dataSource);
    }

    @Override
    public Object apply(Object database) {
        return CursorMapper.applyToDatabase(this.operation, this.dataSource, (SQLiteDatabase) database);
    }
}

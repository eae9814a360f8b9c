/*
 * Captures a row id and a Model so that an update can run later against the SQLiteDatabase the
 * CursorMapper passes in.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class RecordMutation implements CursorMapper.CursorMapperFunction {
    public final long rowId;
    public final Model repository;

    public RecordMutation(long rowId, Model repository) {
        this.rowId = rowId;
        this.repository = repository;
    }

    public static CursorMapper.CursorMapperFunction createFunction(long rowId, Model repository) {
        return new RecordMutation(rowId, repository);
    }

    @Override
    public Object apply(Object database) {
        // The argument is cast without a check, so an input that is not an SQLiteDatabase throws
        // ClassCastException.
        return CursorMapper.updateRecord(this.rowId, this.repository, (SQLiteDatabase) database);
    }
}

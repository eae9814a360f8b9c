/*
 * Adapts FieldWriter calls onto an SQLite compiled statement: each write binds one value to the
 * parameter at the given index, which is passed through unchanged.
 */
package unnamed;

import android.database.sqlite.SQLiteProgram;

/**
 * {@link FieldWriter} implementation for sqlite
 */
public class SqlBinder implements FieldWriter {
    public final SQLiteProgram program;

    public SqlBinder(SQLiteProgram program) {
        this.program = program;
    }

    @Override
    public void writeEmpty(int index) {
        program.bindNull(index);
    }

    @Override
    public void writeLong(int index, long value) {
        program.bindLong(index, value);
    }

    @Override
    public void close() {
        // Closes the wrapped program itself, not just this wrapper, so the statement is released
        // along with the binder.
        program.close();
    }

    @Override
    public void writeDouble(int index, double value) {
        program.bindDouble(index, value);
    }

    @Override
    public void writeString(int index, String value) {
        program.bindString(index, value);
    }

    @Override
    public void writeBytes(int index, byte[] blob) {
        program.bindBlob(index, blob);
    }
}

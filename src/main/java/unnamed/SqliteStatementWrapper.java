/*
 * Adapts a compiled SQLiteStatement to BatchSink. getCount runs it as an update or delete and
 * returns the rows affected. getTotalBytes runs it as an insert and returns the new row ID.
 */
package unnamed;

import android.database.sqlite.SQLiteStatement;

public class SqliteStatementWrapper extends SqlBinder implements BatchSink
{
    public final SQLiteStatement statement;

    public SqliteStatementWrapper(SQLiteStatement statement)
    {
        super(statement);
        this.statement = statement;
    }

    @Override
    public int getCount()
    {
        return statement.executeUpdateDelete();
    }

    @Override
    public long getTotalBytes()
    {
        return statement.executeInsert();
    }
}

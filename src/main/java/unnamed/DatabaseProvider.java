/*
 * Adapts a ConfigSource into a CursorMapper.Producer whose produce method calls
 * getWritableDatabase on that source every time it is invoked.
 */
package unnamed;

public final class DatabaseProvider implements CursorMapper.Producer
{

    public final ConfigSource dbHelper;

    public DatabaseProvider(ConfigSource dbhelper) {
        super();

        dbHelper = dbhelper;
    }

    public static CursorMapper.Producer create(ConfigSource configSource) {
        return new DatabaseProvider(configSource);
    }

    @Override
    public Object produce() {
        return dbHelper.getWritableDatabase();
    }
}

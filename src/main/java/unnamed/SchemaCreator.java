/*
 * Provides one shared callback that ConfigSource calls to build the database schema. onCreate
 * leaves all table creation to ConfigSource.createTables.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * Used to construct the database schema.
 */
public final class SchemaCreator implements ConfigSource.Callback {

    /**
     * Static instance of the {@link SchemaCreator}.
     */
    public static final SchemaCreator INSTANCE = new SchemaCreator();

    /**
     * Provides access to the shared instance of this class.
     *
     * @return The static instance of this class.
     */
    public static ConfigSource.Callback getInstance() {
        // Returned as the callback interface type, so callers see only onCreate.
        return INSTANCE;
    }

    /**
     * Constructs database schema.
     *
     * @param db the database object (SQLite)
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        ConfigSource.createTables(db);
    }
}

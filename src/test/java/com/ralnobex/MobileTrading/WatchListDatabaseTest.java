/*
 * Checks the Room watch list database through its DAO: an in-memory round trip of insert, reorder,
 * delete by id and clear, and the opening of an on-disk version 1 file through the app's singleton
 * so its migration runs. Every DAO call goes through off(), which runs it on a single background
 * thread and blocks for the result, as Room refuses main-thread queries by default. tearDown stops
 * that thread and clears the singleton so each test opens its own database.
 */
package com.ralnobex.MobileTrading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;
import org.robolectric.RuntimeEnvironment;

import com.ralnobex.network.response.QuoteStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AssetType;
import unnamed.PositionDataSource;
import unnamed.WatchList;

/** J8: watch lists are stored, reordered and deleted through the app's own DAO; a version 1 file is migrated. */
@RunWith(RobolectricTestRunner.class)
public class WatchListDatabaseTest {
    /**
     * One thread keeps DAO calls in submission order, so each read sees the writes made before it.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        io.shutdownNow();
        WatchListDatabase.Companion.clearInstance();
    }

    /**
     * get() blocks until the work ends and rethrows any failure wrapped in an ExecutionException,
     * which fails the test.
     */
    private <T> T off(Callable<T> work) throws Exception {
        return io.submit(work).get();
    }

    /**
     * Every list built here has revision 3; only the id, name, sort position and symbols vary.
     */
    private static WatchList list(String id, String name, int sortPosition, List<QuoteStub> symbols) {
        WatchList list = new WatchList(id, name, symbols, 3);
        list.setSortPosition(sortPosition);
        return list;
    }

    @Test
    public void storesReordersAndDeletesWatchLists() throws Exception {
        WatchListDatabase db = Room.inMemoryDatabaseBuilder(context, WatchListDatabase.class).build();
        PositionDataSource dao = db.getWatchListDao();
        QuoteStub msft = new QuoteStub(AssetType.Equity, "MSFT", "Microsoft");
        // Lists are written out of order: "Tech" at position 1 and "Banks" at 0.
        off(() -> { dao.setPositions(Arrays.asList(list("a", "Tech", 1, new ArrayList<>(Collections.singletonList(msft))),
                list("b", "Banks", 0, new ArrayList<QuoteStub>()))); return null; });

        List<WatchList> read = off(dao::getPositions);
        // The read order follows sort position, not insertion, so "Banks" (0) comes before "Tech"
        // (1).
        assertEquals(Arrays.asList("Banks", "Tech"), Arrays.asList(read.get(0).getName(), read.get(1).getName()));
        assertEquals(1, read.get(1).getSortPosition());
        assertEquals("MSFT", read.get(1).getSymbols().get(0).getSymbol());

        off(() -> { dao.savePositions(Arrays.asList(list("a", "Tech", 0, new ArrayList<>(Collections.singletonList(msft))),
                list("b", "Banks", 1, new ArrayList<QuoteStub>()))); return null; });
        assertEquals(0, off(dao::getPositions).get(1).getSortPosition());

        // Worked example: after this call with "b", only list "a" is read back.
        off(() -> { dao.loadPositions("b"); return null; });
        List<WatchList> left = off(dao::getPositions);
        assertEquals(1, left.size());
        assertEquals("a", left.get(0).getId());

        off(() -> { dao.clearPositions(); return null; });
        assertTrue(off(dao::getPositions).isEmpty());
        db.close();
    }

    @Test
    public void migratesVersionOneFileBySortPosition() throws Exception {
        String name = WatchListDatabase.Companion.getDatabaseName();
        // The file is created at the path the singleton will open, with a version 1 table that has
        // no sort position column.
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(name), null);
        v1.execSQL("CREATE TABLE WatchLists (watchListID TEXT NOT NULL, _name TEXT, _quotes TEXT, mRevision INTEGER NOT NULL, PRIMARY KEY(watchListID))");
        v1.execSQL("INSERT INTO WatchLists VALUES ('old', 'Old list', '[]', 1)");
        // This sets SQLite's user_version, which Room compares with its own version to choose the
        // migrations to run.
        v1.setVersion(1);
        v1.close();

        PositionDataSource dao = WatchListDatabase.Companion.getDatabase(context).getWatchListDao();
        List<WatchList> read = off(dao::getPositions);
        assertEquals(1, read.size());
        assertEquals("Old list", read.get(0).getName());
        // The migrated row comes back with sort position 0.
        assertEquals(0, read.get(0).getSortPosition());
        WatchListDatabase.Companion.getDatabase(context).close();
    }
}

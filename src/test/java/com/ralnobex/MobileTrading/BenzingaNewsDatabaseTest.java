/*
 * Checks a round trip through the news database's DAO: two stories are saved, looked up by id,
 * then cleared. Each DAO call runs on one background thread through off, which blocks until the
 * call ends. This keeps the test's steps in order, and a DAO exception reaches the test wrapped in
 * ExecutionException.
 */
package com.ralnobex.MobileTrading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.ralnobex.MobileTrading.SymbolDetail.BenzingaNewsDatabase;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.OrderDataSource;
import unnamed.OrderRecord;

/** J14: the news cache stores and reads stories through the app's own DAO (Room refuses the main thread). */
@RunWith(RobolectricTestRunner.class)
public class BenzingaNewsDatabaseTest {
    private final ExecutorService io = Executors.newSingleThreadExecutor();

    @After
    public void tearDown() {
        io.shutdownNow();
        // getDatabase is called before clearInstance so that close reaches the instance this test
        // used.
        BenzingaNewsDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication()).close();
        BenzingaNewsDatabase.Companion.clearInstance();
    }

    private <T> T off(Callable<T> work) throws Exception {
        return io.submit(work).get();
    }

    @Test
    public void savesReadsAndClearsStories() throws Exception {
        OrderDataSource dao = BenzingaNewsDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication()).getNewsDao();
        // This value is compared below by epoch milliseconds, so the DateTime's time zone does not
        // enter the check.
        DateTime created = new DateTime(1_600_000_000_000L);
        OrderRecord story = new OrderRecord("n1", "Title", "Teaser", "Author", "Body", "thumb.png", "small.png", created, "https://news/n1");
        // A story with every field after the title null is saved beside the full one. The count of
        // 2 below shows it was stored.
        OrderRecord other = new OrderRecord("n2", "Other", null, null, null, null, null, null, null);
        off(() -> { dao.saveOrders(new OrderRecord[]{story, other}); return null; });

        List<OrderRecord> read = off(() -> dao.fetchOrders(new String[]{"n1"}));
        assertEquals(1, read.size());
        OrderRecord got = read.get(0);
        assertEquals("n1", got.getId());
        // These assertions fix which constructor argument each getter returns: the second through
        // getType, the fifth through getSide, the seventh through getPrice and the ninth through
        // getNote.
        assertEquals("Title", got.getType());
        assertEquals("Body", got.getSide());
        assertEquals("small.png", got.getPrice());
        assertEquals(created.getMillis(), got.getDate().getMillis());
        assertEquals("https://news/n1", got.getNote());
        assertEquals(2, off(() -> dao.fetchOrders(new String[]{"n1", "n2"})).size());

        off(() -> { dao.clear(); return null; });
        assertTrue(off(() -> dao.fetchOrders(new String[]{"n1", "n2"})).isEmpty());
    }
}

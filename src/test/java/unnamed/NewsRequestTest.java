/*
 * Sends NewsRequest for a symbol against a BrokerServer, passing the news DAO. It then waits until
 * the callback sets either the stories field or the error field. The first test checks that
 * stories arrive newest first and that the same rows can be read back from the DAO. The second
 * test sends a token the server refuses and checks that no rows were stored. DAO reads run on a
 * single-thread executor, and tearDown closes the database and clears its instance.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralnobex.MobileTrading.SymbolDetail.BenzingaNewsDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubs.broker.BrokerServer;

/** J14: a symbol's news from the stand-in, read by NewsParser, cached in the news DB and read back from it. */
@RunWith(RobolectricTestRunner.class)
public class NewsRequestTest {
    private BrokerServer server;
    private OrderDataSource dao;
    private List<OrderRecord> stories;
    private StreamErrors.ErrorCode error;
    /**
     * DAO reads are submitted here and awaited with get, keeping them off the test's own thread.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() throws Exception {
        server = BrokerServer.start(0);
        StandInSession.pointAppAt(server);
        // The DAO comes from the database instance held for the application, the same one the
        // request writes its stories through.
        dao = BenzingaNewsDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication()).getNewsDao();
    }

    @After
    public void tearDown() {
        server.close();
        io.shutdownNow();
        BenzingaNewsDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication()).close();
        BenzingaNewsDatabase.Companion.clearInstance();
    }

    private void fetch(String symbol, String token) throws Exception {
        NewsRequest request = new NewsRequest(this);
        request.setRequest(symbol, dao, new NewsRequest.Callback() {
            @Override
            public void onSuccess(List<OrderRecord> result) {
                stories = result;
            }

            @Override
            public void onError(StreamErrors.ErrorCode code, String message) {
                error = code;
            }
        });
        request.onMessage(token);
        // Either callback ends the wait, so each test checks which of the two fields was set.
        StandInSession.await(() -> stories != null || error != null);
    }

    @Test
    public void storiesComeNewestFirstAndAreReadBackFromTheCache() throws Exception {
        fetch("msft", StandInSession.token(server, "trader1", "secret1"));
        assertEquals(2, stories.size());
        assertEquals("n1002", stories.get(0).getId());
        // Newest first: n1002 leads n1001 in the callback's list.
        assertEquals("n1001", stories.get(1).getId());

        // n1003 is asked for too, yet only two rows come back, so only the stories the server sent
        // were stored.
        List<OrderRecord> cached = io.submit(() -> dao.fetchOrders(new String[]{"n1001", "n1002", "n1003"})).get();
        assertEquals(2, cached.size());
        // The rows are matched by id, so the check holds whichever order the DAO returns them in.
        OrderRecord story = cached.get(0).getId().equals("n1001") ? cached.get(0) : cached.get(1);
        assertEquals("Microsoft raises its dividend", story.getType());
        assertEquals("Staff Writer", story.getStatus());
        assertEquals("https://news.example/n1001/thumb.png", story.getQuantity());
        assertEquals("https://news.example/n1001/small.png", story.getPrice());
        // By the order checked above, stories index 1 is n1001, so both dates belong to the same
        // story.
        assertEquals(stories.get(1).getDate().getMillis(), story.getDate().getMillis());
    }

    @Test
    public void refusedTokenCachesNothing() throws Exception {
        fetch("MSFT", "not-a-token");
        assertNotNull(error);
        // An empty result for the ids a successful fetch would store shows the refused request
        // wrote nothing.
        assertTrue(io.submit(() -> dao.fetchOrders(new String[]{"n1001", "n1002"})).get().isEmpty());
    }
}

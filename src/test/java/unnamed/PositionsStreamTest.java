package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.ralnobex.MobileTrading.TSA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import stubs.broker.BrokerServer;

/** Positions streamed from the stand-in into the positions grid's model through PositionsStreamManager (J19). */
@RunWith(RobolectricTestRunner.class)
public class PositionsStreamTest {
    private BrokerServer server;
    private String token;
    private PositionsStreamManager manager;

    @Before
    public void setUp() throws Exception {
        server = BrokerServer.start(0);
        StandInSession.pointAppAt(server);
        token = StandInSession.token(server, "trader1", "secret1");
        Application app = RuntimeEnvironment.getApplication();
        SessionStore session = (SessionStore) ActiveSession.createInstance(app);
        session.authToken = token;
        TSA.session = session;
    }

    @After
    public void tearDown() {
        if (manager != null) {
            manager.stop();
        }
        server.close();
    }

    private Set<String> symbols(WatchListModel model) {
        Set<String> r = new HashSet<>();
        for (PositionItem item : model.getLeafItems()) {
            r.add(item.getSymbol());
        }
        return r;
    }

    @Test
    public void positionsStreamIntoTheModelAndAClosedPositionLeavesIt() throws Exception {
        WatchListModel model = new WatchListModel();
        Handler main = new Handler(Looper.getMainLooper());
        manager = new PositionsStreamManager();
        manager.start(RuntimeEnvironment.getApplication(), "11111111", new PositionsStreamManager.Listener() {
            @Override
            public void onFailure(StreamErrors.ErrorCode code, String message) {
            }

            @Override
            public void onRequestError(ApiErrorType error) {
            }

            @Override
            public void onResult(PositionItem result) {
                main.post(() -> model.applyGroupUpdate(result)); // as the fragment's listener does
            }
        });
        manager.refresh();
        StandInSession.await(model::getComplete);
        assertTrue(model.getComplete());
        assertEquals(Set.of("MSFT", "SPY"), symbols(model));
        assertTrue(model.containsItem("11111111"));
        assertEquals(1, model.getItemCount()); // the account's group, holding both positions
        assertNotNull(model.getMarginValue());
        assertTrue(model.hasNonZeroTotals());

        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/sim/v2/orders").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", "Bearer " + token);
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"AccountKey\":\"11111111\",\"Symbol\":\"MSFT\",\"TradeAction\":\"Sell\",\"Quantity\":\"50\","
                    + "\"OrderType\":\"Market\",\"Duration\":\"DAY\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        StandInSession.await(() -> !symbols(model).contains("MSFT"));
        assertEquals(Set.of("SPY"), symbols(model));
        assertFalse(model.containsItem("11111111|MSFT"));
    }
}

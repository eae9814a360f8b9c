package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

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

import stubs.broker.BrokerServer;

/** An account's balances streamed from the stand-in into the balances screen's view model through PositionsController (J20). */
@RunWith(RobolectricTestRunner.class)
public class BalancesStreamTest {
    private BrokerServer server;
    private String token;
    private PositionsController controller;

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
        if (controller != null) {
            controller.stop();
        }
        server.close();
    }

    private String realized(BalancesViewModel model) {
        for (LightSpeedBalance.Item item : model.getBalances().getValue()) {
            if (item.getId().equals("RealizedPL")) {
                return item.getValues()[0].getDisplayString();
            }
        }
        return null;
    }

    @Test
    public void balancesStreamIntoTheViewModelAndFollowAFill() throws Exception {
        BalancesViewModel model = new BalancesViewModel();
        Handler main = new Handler(Looper.getMainLooper());
        controller = new PositionsController();
        controller.start(RuntimeEnvironment.getApplication(), "11111111", new PositionsController.Listener() {
            @Override
            public void onResult(LightSpeedBalance result) {
                main.post(() -> model.processBalanceFromServer(result)); // as the fragment's callback does
            }

            @Override
            public void onErrorType(ApiErrorType error) {
            }

            @Override
            public void onError(StreamErrors.ErrorCode error, String message) {
            }
        });
        controller.resume();
        StandInSession.await(() -> model.getHeader().getValue() != null);
        BalancesViewModel.HeaderModel header = model.getHeader().getValue();
        assertNotNull(header);
        assertEquals("CashBalance", header.getTopValue().getId());
        assertEquals("Equity", header.getEndValue().getId());
        assertEquals(3, model.getBalances().getValue().length);
        String before = realized(model);

        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/sim/v2/orders").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", "Bearer " + token);
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"AccountKey\":\"11111111\",\"Symbol\":\"MSFT\",\"TradeAction\":\"Sell\",\"Quantity\":\"50\","
                    + "\"OrderType\":\"Market\",\"Duration\":\"DAY\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        StandInSession.await(() -> !before.equals(realized(model)));
        assertNotEquals(before, realized(model));
    }
}

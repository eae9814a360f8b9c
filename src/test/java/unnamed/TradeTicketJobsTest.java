package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.ralnobex.MobileTrading.MainActivity;
import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TradeActivity;
import com.ralnobex.MobileTrading.SymbolDetail.SymbolDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.broker.BrokerServer;

/** J23 and J27: the trade ticket from a quote list's symbol, and the order entry defaults from Settings. */
@RunWith(RobolectricTestRunner.class)
public class TradeTicketJobsTest {
    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
        ShadowLog.stream = System.out;
        server = BrokerServer.start(0);
        StandInSession.pointAppAt(server);
    }

    @After
    public void tearDown() {
        server.close();
    }

    private JsonArray orders(String account) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/v2/accounts/" + account + "/orders").openConnection();
        c.setRequestProperty("Authorization", "Bearer " + StandInSession.token(server, "trader1", "secret1"));
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonArray();
        }
    }

    @Test
    public void ticketFromASymbolConfirmsAndPlacesABuyAtTheStandIn() throws Exception {
        MainActivity main = StandInSession.logInToMain("trader1", "secret1");
        SymbolDetailActivity detail = StandInSession.openFirstQuote(main, SymbolDetailFragment.SUMMARY_TAG);
        StandInSession.await(() -> detail.findViewById(R.id.trade_button) != null && detail.findViewById(R.id.trade_button).isShown());
        detail.findViewById(R.id.trade_button).performClick();
        Intent tradeIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(TradeActivity.class.getName(), tradeIntent.getComponent().getClassName());
        TradeActivity trade = Robolectric.buildActivity(TradeActivity.class, tradeIntent).setup().get();
        StandInSession.await(() -> trade.findViewById(R.id.buy_button).isEnabled());
        trade.findViewById(R.id.buy_button).performClick();
        StandInSession.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(ResourceIds.place_order_button) != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(ResourceIds.place_order_button).performClick();
        StandInSession.await(() -> false);
        System.out.println("ORDERS " + orders("11111111") + orders("22222222"));
    }
}

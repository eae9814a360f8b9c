package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import stubs.broker.BrokerServer;

/**
 * The rows the stand-in streams and lists for positions, balances and orders, read through the app's
 * parsers (PositionParser, BalancesParser, OrderJsonParser). The requests that open these paths wait on TSA.
 */
@RunWith(RobolectricTestRunner.class)
public class PositionsBalancesOrdersParsersTest {
    private BrokerServer server;
    private String token;

    @Before
    public void signIn() throws Exception {
        server = BrokerServer.start(0);
        // token is still null during this call, so the token request goes out without an
        // Authorization header.
        String body = call("POST", "/oauth/token", "grant_type=password&username=trader1&password=secret1");
        token = new JsonObjectWrapper(body).getString("access_token");
    }

    @After
    public void stop() {
        server.close();
    }

    private HttpURLConnection open(String method, String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        return c;
    }

    private String call(String method, String path, String body) throws Exception {
        HttpURLConnection c = open(method, path);
        if (body != null) {
            // setDoOutput must come before getOutputStream. The body is sent as UTF-8.
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (BufferedReader r = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))) {
            // Lines are joined with "\n", so the response's own line endings are not kept.
            return r.lines().collect(Collectors.joining("\n"));
        }
    }

    /** The first n lines of a stream, each one JSON object. */
    private List<JsonObjectWrapper> streamed(String path, int n) throws Exception {
        HttpURLConnection c = open("GET", path);
        List<JsonObjectWrapper> rows = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))) {
            // The stream does not end by itself, so reading stops after n lines and the connection
            // is dropped.
            while (rows.size() < n) {
                rows.add(new JsonObjectWrapper(r.readLine()));
            }
        }
        c.disconnect();
        return rows;
    }

    @Test
    public void positionsStreamedBecomeRowsWithTheirSideAndPrices() throws Exception {
        Map<String, PositionItem> bySymbol = new HashMap<>();
        // The first streamed row is the account's position group, and its positions hang under it.
        PositionItem group = new PositionParser().parse2(streamed("/sim/positiongroups?accounts=11111111", 1).get(0));
        assertFalse(group.isError());
        for (PositionItem item : group.positions) {
            bySymbol.put(item.getSymbol(), item);
        }
        PositionItem msft = bySymbol.get("MSFT"), spy = bySymbol.get("SPY");
        assertTrue(msft.isLong());
        // MSFT is long 50 and SPY is short.
        assertEquals(50, (int) msft.getQuantity());
        assertFalse(spy.isLong());
        assertNotNull(msft.getBidPrice());
        assertNotNull(msft.getAskPrice());
        assertNotNull(msft.getTodayProfitLoss());
        // a fraction of the average price, as the positions grid reads it (it shows the value times 100)
        assertEquals(msft.getLastPrice().doubleValue() / msft.getAveragePrice().doubleValue() - 1, msft.getOpenProfitLossPercent().doubleValue(), 1e-6);
        assertEquals("11111111", msft.getAccountId());
    }

    @Test
    public void aStreamErrorRowTellsTheManagerWhatToDo() throws Exception {
        // "GoAway" maps to its own error type. An unrecognized error such as "Odd" maps to
        // Unknown.
        PositionItem goAway = new PositionParser().parse2(new JsonObjectWrapper("{\"Error\":\"GoAway\"}"));
        assertTrue(goAway.isError());
        assertEquals(ApiErrorType.GoAway, goAway.getType());
        assertEquals(ApiErrorType.Unknown, new PositionParser().parse2(new JsonObjectWrapper("{\"Error\":\"Odd\"}")).getType());
    }

    @Test
    public void balancesStreamedBecomeRows() throws Exception {
        // Account 22222222's first balances row has a single value per item.
        LightSpeedBalance balance = new BalancesParser().parse2(streamed("/sim/balances?accounts=22222222&culture=en-US", 1).get(0));
        assertFalse(balance.hasError());
        List<String> ids = new ArrayList<>();
        for (LightSpeedBalance.Item item : balance.getItems()) {
            ids.add(item.getId());
            assertEquals(1, item.getValues().length);
        }
        assertTrue(ids.contains("BuyingPower"));
        // An "Error" row marks the whole balance as an error.
        assertTrue(new BalancesParser().parse2(new JsonObjectWrapper("{\"Error\":\"NotEntitled\"}")).hasError());
    }

    @Test
    public void ordersListedFromTheStandInKeepTheirStatusAndPrice() throws Exception {
        call("POST", "/sim/v2/orders", "{\"AccountKey\":\"11111111\",\"Symbol\":\"MSFT\",\"TradeAction\":\"Buy\","
                + "\"Quantity\":\"5\",\"OrderType\":\"Limit\",\"LimitPrice\":\"1.00\",\"Duration\":\"DAY\"}");
        ArrayList<Order2> orders = new OrderJsonParser().parse(call("GET", "/sim/v2/accounts/11111111/orders", null));
        assertEquals(1, orders.size());
        assertEquals(OrderStatus.Open, orders.get(0).getStatus());
        assertEquals("MSFT", orders.get(0).getSymbol());
        assertEquals(0, new java.math.BigDecimal("1.00").compareTo(new java.math.BigDecimal(orders.get(0).getLimitPrice())));
        // The order's time must match now, converted from UTC to local time in Joda's default
        // zone, to within 60,000 ms.
        assertEquals(org.joda.time.DateTimeZone.getDefault().convertUTCToLocal(System.currentTimeMillis()), orders.get(0).getTimeStampMillis(), 60_000);
    }

    @Test
    public void balancesViewModelKeepsHeaderAndRowsAndMergesUpdatesById() throws Exception {
        BalancesViewModel model = new BalancesViewModel();
        // Slot 0 keeps the header's cash and slot 1 keeps BuyingPower's value from the first row,
        // for comparison after the update.
        String[] cashBefore = new String[2];
        HttpURLConnection c = open("GET", "/sim/balances?accounts=11111111&culture=en-US");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))) {
            model.processBalanceFromServer(new BalancesParser().parse2(new JsonObjectWrapper(r.readLine())));
            // The first row splits into a CashBalance header and three rows, with BuyingPower
            // first.
            assertEquals("CashBalance", model.getHeader().getValue().getTopValue().getId());
            LightSpeedBalance.Item[] rows = model.getBalances().getValue();
            assertEquals(3, rows.length);
            assertEquals("BuyingPower", rows[0].getId());
            cashBefore[0] = model.getHeader().getValue().getTopValue().getValues()[0].getDisplayString();
            cashBefore[1] = rows[0].getValues()[0].getDisplayString();

            // A market buy of 10 MSFT between the two reads changes cash, so the next streamed row
            // carries new values.
            call("POST", "/sim/v2/orders", "{\"AccountKey\":\"11111111\",\"Symbol\":\"MSFT\",\"TradeAction\":\"Buy\","
                    + "\"Quantity\":\"10\",\"OrderType\":\"Market\",\"Duration\":\"DAY\"}");
            // The second line comes from the same open stream. It is merged by item id, so the row
            // count and order stay the same while the values change.
            model.processBalanceFromServer(new BalancesParser().parse2(new JsonObjectWrapper(r.readLine())));
        }
        c.disconnect();
        LightSpeedBalance.Item[] rows = model.getBalances().getValue();
        assertEquals(3, rows.length);
        assertEquals("BuyingPower", rows[0].getId());
        assertNotEquals(cashBefore[0], model.getHeader().getValue().getTopValue().getValues()[0].getDisplayString());
        assertNotEquals(cashBefore[1], rows[0].getValues()[0].getDisplayString());
    }
}

package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ralnobex.MobileTrading.MainActivity;
import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TradeActivity;
import com.ralnobex.components.PrecisionNumberPicker;
import com.ralnobex.components.grid.GridedListView;
import com.ralnobex.components.grid.GridedUsOrdersAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import stubs.broker.BrokerServer;

/** J21 and J22 from the app's start: the orders screen, an order's menu (cancel, replace). */
@RunWith(RobolectricTestRunner.class)
public class OrdersJobsTest {
    private BrokerServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = BrokerServer.start(0);
        // The orders are placed before MainActivity is built, so the first load of the orders tab
        // already holds both.
        StandInSession.pointAppAt(server);
        String token = StandInSession.token(server, "trader1", "secret1");
        for (String symbol : new String[] {"MSFT", "AAPL"}) {
            StandInSession.call(server, token, "POST", "/sim/v2/orders", "{\"AccountKey\":\"11111111\",\"Symbol\":\"" + symbol
                    + "\",\"TradeAction\":\"Buy\",\"Quantity\":\"5\",\"OrderType\":\"Limit\",\"LimitPrice\":\"1.00\",\"Duration\":\"DAY\"}");
        }
        // logIn gives the Intent that the main activity starts with, already signed in as trader1.
        main = Robolectric.buildActivity(MainActivity.class, StandInSession.logIn("trader1", "secret1")).setup().get();
    }

    @After
    public void tearDown() {
        // Screens end before the server closes, while they can still reach it.
        StandInSession.endScreens();
        server.close();
    }

    private OrderGroupFragment openOrders() throws Exception {
        StandInSession.tapDrawerItem(main, main.getString(R.string.orders));
        OrdersFragment orders = (OrdersFragment) main.getCurrentFragment();
        // Wait until the tab exists and lists exactly the two seeded orders. Then run the main
        // looper's pending work so the grid rows exist before any tap.
        StandInSession.await(() -> orders.getCurrentTab() != null && orders.getCurrentTab().orders.size() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        return orders.getCurrentTab();
    }

    /** Taps the first order's row and picks this action in its menu. */
    private static void pick(OrderGroupFragment tab, OrderGroupFragment.OrderAction action) {
        StandInSession.tapGridRow(tab.gridView, 0);
        ListView menu = tab.orderEvent.getDialog().findViewById(android.R.id.list);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (menu.getAdapter().getItem(i) == action) {
                menu.performItemClick(null, i, i);
            }
        }
    }

    @Test
    public void cancelFromAnOrdersMenuCancelsItAtTheStandIn() throws Exception {
        OrderGroupFragment tab = openOrders();
        pick(tab, OrderGroupFragment.OrderAction.Cancel);
        // The confirmation is looked up by its fragment tag, because it shows only after the menu
        // click is handled.
        StandInSession.await(() -> main.getSupportFragmentManager().findFragmentByTag("CANCEL_ORDER") != null);
        CancelOrderDialog ask = (CancelOrderDialog) main.getSupportFragmentManager().findFragmentByTag("CANCEL_ORDER");
        ((AlertDialog) ask.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        String token = StandInSession.token(server, "trader1", "secret1");
        String[] orders = new String[1];
        // The poll's lambda rethrows a failed call as an AssertionError. It repeats until some
        // order reads as cancelled.
        StandInSession.await(() -> {
            try {
                orders[0] = StandInSession.call(server, token, "GET", "/sim/v2/accounts/11111111/orders", null);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return orders[0].contains("\"CAN\"");
        });
        // Splitting on a pattern gives one more piece than its matches, since the JSON continues
        // after each. For example, one "CAN" match gives 2 pieces, so 2 - 1 = 1: exactly one order
        // was cancelled and the other is still open.
        assertEquals(1, orders[0].split("\"Status\":\"CAN\"").length - 1);
        assertEquals(1, orders[0].split("\"Status\":\"OPN\"").length - 1);
    }

    @Test
    public void sortingByStopPriceKeepsTheLimitOrdersThatHaveNone() throws Exception {
        OrderGroupFragment tab = openOrders();
        // the Limit/Stop header's menu: Limit up, Limit down, Stop up, Stop down
        tab.adapter.sortBy(new GridedListView.SortDescriptor(GridedUsOrdersAdapter.ColumnType.Limit_Stop, 2));
        assertEquals(2, tab.adapter.getCount());
    }

    @Test
    public void replaceFromAnOrdersMenuSendsTheNewLimitPriceToTheStandIn() throws Exception {
        OrderGroupFragment tab = openOrders();
        // The first order is captured before the replace, so its id and account can be matched
        // afterwards.
        Order2 first = tab.orders.get(0);
        pick(tab, OrderGroupFragment.OrderAction.Replace);

        // The menu only sends the Intent. The test builds TradeActivity from it and checks that
        // the replace form is its trade fragment.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TradeActivity.class.getName(), next.getComponent().getClassName());
        TradeActivity trade = Robolectric.buildActivity(TradeActivity.class, next).setup().get();
        assertTrue(trade.getSupportFragmentManager().findFragmentByTag("trade_fragment_tag") instanceof ReplaceOrderFragment);
        TextView account = trade.findViewById(R.id.account_id_textview);
        assertTrue(account.getText().toString(), account.getText().toString().contains(first.getAccountId()));

        PrecisionNumberPicker limit = trade.findViewById(R.id.limit_price_number_picker);
        // The picker fills in asynchronously, so wait until it holds the order's current limit of
        // 1.00.
        StandInSession.await(() -> !limit.isEmpty());
        assertEquals(0, new BigDecimal("1.00").compareTo(new BigDecimal(limit.getValue())));
        assertTrue(limit.isEnabled());
        // the form follows its symbol's price
        StandInSession.movePrice(server, first.getSymbol(), 420);
        StandInSession.await(() -> StandInSession.texts(trade.getWindow().getDecorView()).contains("Bid 419.95"));
        assertTrue(StandInSession.texts(trade.getWindow().getDecorView()).contains("Bid 419.95"));
        limit.valueEditText.setText("2.50");
        trade.findViewById(R.id.replace_order_button).performClick();
        // Wait for the confirmation dialog that carries the place-order button before tapping it.
        StandInSession.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(ResourceIds.place_order_button) != null);
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.place_order_button).performClick();

        String token = StandInSession.token(server, "trader1", "secret1");
        String[] orders = new String[1];
        StandInSession.await(() -> {
            try {
                orders[0] = StandInSession.call(server, token, "GET", "/sim/v2/accounts/11111111/orders", null);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return orders[0].contains("\"LimitPrice\":\"2.5");
        });
        // Only the replaced order carries 2.50, and the other keeps 1.00. compareTo ignores the
        // difference in scale between "2.5" and "2.50".
        for (JsonElement order : JsonParser.parseString(orders[0]).getAsJsonArray()) {
            String price = order.getAsJsonObject().get("LimitPriceText").getAsString();
            boolean replaced = order.getAsJsonObject().get("OrderID").getAsString().equals(first.getOrderId());
            assertEquals(0, new BigDecimal(replaced ? "2.50" : "1.00").compareTo(new BigDecimal(price)));
        }
    }
}

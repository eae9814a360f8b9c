/*
 * Runs trade ticket and settings flows through real activities under Robolectric against a local
 * BrokerServer, and checks the results both on screen and through the server's own /v2 paths. The
 * helpers chain: logInToMain, then openTicket opens the first quote's detail and taps Trade,
 * buyAndPlace taps Buy and then Place Order on the confirmation, and placed reads back the orders
 * of both accounts. Each test starts its own server in setUp, and tearDown ends the screens before
 * closing it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.ralnobex.MobileTrading.AssetTypeOrderDefaultsActivity;
import com.ralnobex.MobileTrading.MainActivity;
import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.MobileTrading.activity.OrderEntryDefaultsActivity;
import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TradeActivity;
import com.ralnobex.MobileTrading.SymbolDetail.SymbolDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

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
        server = BrokerServer.start(0);
        StandInSession.pointAppAt(server);
    }

    @After
    public void tearDown() {
        StandInSession.endScreens();
        server.close();
    }

    /**
     * Reads a JSON array straight from the server's /v2 paths, outside the app, with a bearer
     * token that StandInSession.token gets for trader1 on every call.
     */
    private JsonArray get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/v2/" + path).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + StandInSession.token(server, "trader1", "secret1"));
        // HttpURLConnection's getInputStream throws on an error status, so a refused path fails
        // the test instead of an error body being read as data.
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonArray();
        }
    }

    /**
     * Returns the orders of both trader1 accounts in one array, 11111111's first. The checked
     * exception is wrapped in AssertionError so this method needs no throws clause and can be
     * called inside the await conditions below.
     */
    private JsonArray placed() {
        try {
            JsonArray all = get("accounts/11111111/orders");
            all.addAll(get("accounts/22222222/orders"));
            return all;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The ticket that the first quote's Trade button opens, once it holds the quote. */
    private TradeActivity openTicket(MainActivity main) throws Exception {
        SymbolDetailActivity detail = StandInSession.openFirstQuote(main, SymbolDetailFragment.SUMMARY_TAG);
        // The wait needs the Trade button both found and shown before it is clicked.
        StandInSession.await(() -> detail.findViewById(R.id.trade_button) != null && detail.findViewById(R.id.trade_button).isShown());
        detail.findViewById(R.id.trade_button).performClick();
        // Under Robolectric the click only records the intent; the ticket is then built from that
        // intent by hand and set up through resume.
        Intent tradeIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(TradeActivity.class.getName(), tradeIntent.getComponent().getClassName());
        TradeActivity trade = Robolectric.buildActivity(TradeActivity.class, tradeIntent).setup().get();
        StandInSession.await(() -> trade.findViewById(R.id.buy_button).getTag() != null);
        return trade;
    }

    /** Taps Buy and then Place Order on the confirmation. */
    private void buyAndPlace(TradeActivity trade) throws Exception {
        trade.findViewById(R.id.buy_button).performClick();
        // Takes the newest dialog only once it has the Place Order button and shows the Account
        // label text, so an earlier or half-built dialog is not the one tapped.
        StandInSession.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(ResourceIds.place_order_button) != null
                && StandInSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(trade.getString(R.string.account)));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(StandInSession.texts(confirm.getWindow().getDecorView()).contains(trade.getString(R.string.account)));
        assertTrue(StandInSession.contrast(confirm.findViewById(ResourceIds.place_order_button)) >= 4.2); // its word reads on the blue face
        confirm.findViewById(ResourceIds.place_order_button).performClick();
    }

    @Test
    public void ticketFromASymbolConfirmsAndPlacesABuyAtTheStandIn() throws Exception {
        MainActivity main = StandInSession.logInToMain("trader1", "secret1");
        TradeActivity trade = openTicket(main);
        String symbol = ((Instrument) trade.getIntent().getParcelableExtra(TradeActivity.EXTRA_QUOTE)).symbol;
        android.widget.Spinner types = trade.findViewById(R.id.order_type_spinner);
        // Items are compared by identity with OrderType.Limit; if none matches, the type stays as
        // it was and the limit picker checks below fail.
        for (int i = 0; i < types.getCount(); i++) {
            if (types.getItemAtPosition(i) == OrderType.Limit) {
                types.setSelection(i);
            }
        }
        // Idling runs the selection callbacks posted to the main looper before the limit picker is
        // looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View limit = trade.findViewById(R.id.limit_price_number_picker);
        android.widget.TextView price = limit.findViewById(R.id.number_textview);
        // the ticket follows its symbol's price: the Ask button and the limit it sets take the new ask
        StandInSession.movePrice(server, symbol, 420);
        // An ask of 420.05 after the move to 420 is what the server is expected to quote; the wait
        // lets the new quote reach the button text first.
        StandInSession.await(() -> ((android.widget.TextView) trade.findViewById(R.id.limit_ask_button)).getText().toString().contains("420.05"));
        trade.findViewById(R.id.limit_ask_button).performClick();
        // The picker text is parsed and compared with compareTo, so "420.05" and "420.050" would
        // both pass.
        java.math.BigDecimal ask = new java.math.BigDecimal(price.getText().toString());
        assertEquals(0, new java.math.BigDecimal("420.05").compareTo(ask));
        limit.findViewById(R.id.number_increment).performClick(); // one min move (0.01) above the ask
        // This check is on text: 420.05 plus 0.01 gives "420.06" from toPlainString, so the picker
        // must show exactly two decimals.
        assertEquals(ask.add(new java.math.BigDecimal("0.01")).toPlainString(), price.getText().toString());
        buyAndPlace(trade);
        StandInSession.await(() -> placed().size() > 0);
        JsonArray placed = placed();
        // Exactly one order across both accounts; a second send of the same order would make this
        // 2.
        assertEquals(1, placed.size());
        assertTrue(placed.toString().contains(symbol));
        // View Order leaves the ticket, which would otherwise hear the next ticket's confirm and send its order again
        StandInSession.await(() -> trade.getSupportFragmentManager().findFragmentByTag("order_placed_dialog") != null);
        ((android.app.AlertDialog) ((androidx.fragment.app.DialogFragment) trade.getSupportFragmentManager()
                .findFragmentByTag("order_placed_dialog")).getDialog()).getButton(Dialog.BUTTON_NEUTRAL).performClick();
        // Idling lets the View Order click take effect before the started intent and isFinishing
        // are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent viewOrder = shadowOf(trade).getNextStartedActivity();
        // main.onNewIntent is later called by hand with this same intent, since Robolectric
        // records started activities without delivering them.
        assertEquals(MainActivity.NavigationTarget.Orders, viewOrder.getSerializableExtra("bundle_navigation_intent"));
        assertTrue(trade.isFinishing());
        // the filled buy on its tab, on the main screen under the ticket, which comes forward (Back then returns to its quotes)
        main.onNewIntent(viewOrder);
        // The wait needs the Orders fragment to be current, with its view built and its current
        // tab listing the symbol.
        StandInSession.await(() -> main.getCurrentFragment() instanceof OrdersFragment && main.getCurrentFragment().getView() != null
                && StandInSession.texts(((OrdersFragment) main.getCurrentFragment()).getCurrentTab().getView()).contains(symbol));
        assertEquals("filled", ((OrdersFragment) main.getCurrentFragment()).getCurrentTabKey());
        // CLEAR_TOP makes the system finish the activities above an existing main screen in its
        // task, so the ticket does not stay on the back stack.
        assertTrue((viewOrder.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void ticketSwitchedToAnAccountWithoutThePositionDropsIt() throws Exception {
        // Posts a market sell of 10 AAPL for account 22222222 straight to the server under /sim/v2
        // before the app signs in, so the ticket loads positions that already include it.
        StandInSession.call(server, StandInSession.token(server, "trader1", "secret1"), "POST", "/sim/v2/orders", "{\"AccountKey\":\"22222222\","
                + "\"Symbol\":\"AAPL\",\"TradeAction\":\"Sell\",\"Quantity\":\"10\",\"OrderType\":\"Market\",\"Duration\":\"DAY\"}"); // 22222222 then holds nothing
        TradeActivity trade = openTicket(StandInSession.logInToMain("trader1", "secret1"));
        // Reads the activity's private field "ticket" by reflection, to watch that TradeFragment's
        // positionList.
        TradeFragment ticket = (TradeFragment) ReflectionHelpers.getField(trade, "ticket");
        StandInSession.await(() -> !ticket.positionList.isEmpty()); // 50 MSFT in 11111111
        assertTrue(!ticket.positionList.isEmpty());
        android.widget.Spinner accounts = trade.findViewById(R.id.order_trade_account);
        for (int i = 0; i < accounts.getCount(); i++) {
            // Selects account 22222222 by key; the position list is then expected to empty, since
            // that account holds nothing after the sell.
            if (((Account) accounts.getItemAtPosition(i)).getKey().equals("22222222")) {
                accounts.setSelection(i);
            }
        }
        StandInSession.await(() -> ticket.positionList.isEmpty());
        assertTrue(ticket.positionList.isEmpty());
    }

    @Test
    public void orderDefaultsKeepTheEquityQuantityAndSaveTheBuyingPowerWarningAtTheStandIn() throws Exception {
        MainActivity main = StandInSession.logInToMain("trader1", "secret1");
        // 1000 shares cost more than the margin account's buying power, whose warning is on
        TradeActivity trade = openTicket(main);
        ((EditText) trade.findViewById(R.id.quantity_number_picker).findViewById(R.id.number_textview)).setText("1000");
        buyAndPlace(trade);
        // getLatestDialog is not null-checked here because buyAndPlace has already waited for a
        // dialog; this waits only for the warning body to appear in the newest one.
        StandInSession.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.buying_power_warning_body) != null);
        assertEquals(0, placed().size()); // the confirm again, with the warning, and nothing placed yet

        // Settings is opened from the drawer by its label text; the order defaults screen is then
        // built by hand from the intent that main recorded.
        StandInSession.tapDrawerItem(main, main.getString(R.string.app_settings));
        main.findViewById(R.id.order_defaults_button).performClick();
        OrderEntryDefaultsActivity defaults = Robolectric.buildActivity(OrderEntryDefaultsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        LinearLayout rows = defaults.findViewById(R.id.regt_settings_list);
        // Rows appear only after a load, hence the wait; exactly one account row is expected for
        // trader1.
        StandInSession.await(() -> rows.getChildCount() > 0);
        assertEquals(1, rows.getChildCount());
        CheckBox warning = rows.getChildAt(0).findViewById(R.id.reg_t_setting_checkbox);
        // Checked at first, matching the buying-power warning the ticket just showed for this
        // account.
        assertTrue(warning.isChecked());
        warning.performClick();
        // isSaving turning false is taken as the end of the save; after that, the first account in
        // the server's list must show RequiresBuyingPowerWarning off.
        StandInSession.await(() -> !defaults.isSaving());
        assertFalse(get("users/trader1/accounts").get(0).getAsJsonObject().get("RequiresBuyingPowerWarning").getAsBoolean());

        defaults.findViewById(R.id.show_trade_confirmations_checkbox).performClick();
        // Idling lets the click add the confirmation dialog fragment that the loop below looks
        // for.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Dialog ask = null;
        // The dialog is found by type among the fragments; if none is there, ask stays null and
        // the click below throws.
        for (androidx.fragment.app.Fragment f : defaults.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConfirmationDialogs) {
                ask = ((ConfirmationDialogs) f).getDialog();
            }
        }
        ask.findViewById(R.id.bar_ok_button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(TSA.preferences.shouldShowOrderConfirmation());

        defaults.findViewById(R.id.order_defaults_equities).performClick();
        ActivityController<AssetTypeOrderDefaultsActivity> equity = Robolectric.buildActivity(AssetTypeOrderDefaultsActivity.class,
                shadowOf(defaults).getNextStartedActivity()).setup();
        ((EditText) equity.get().findViewById(R.id.order_defaults_quantity)).setText("25");
        // Under Robolectric, finish alone drives no lifecycle callbacks; pause() runs onPause,
        // where the quantity of 25 is expected to be stored.
        equity.get().finish();
        equity.pause();
        assertEquals(25, TSA.preferences.getDefaultOrderValues(AssetType.Equity).quantity);
    }
}

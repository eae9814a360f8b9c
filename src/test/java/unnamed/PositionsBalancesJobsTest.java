package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralnobex.MobileTrading.MainActivity;
import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TradeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.broker.BrokerServer;

/** J19 and J20 from the app's start: positions (live grid, a row's close, close all) and balances. */
@RunWith(RobolectricTestRunner.class)
public class PositionsBalancesJobsTest {
    private BrokerServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = BrokerServer.start(0);
        StandInSession.pointAppAt(server);
        main = Robolectric.buildActivity(MainActivity.class, StandInSession.logIn("trader1", "secret1")).setup().get();
    }

    @After
    public void tearDown() {
        StandInSession.endScreens();
        server.close();
    }

    private PositionsFragment openPositions(int count) throws Exception {
        StandInSession.tapDrawerItem(main, main.getString(R.string.positions));
        PositionsFragment positions = (PositionsFragment) main.getCurrentFragment();
        // The count must match exactly. Leaf items are positions, not the account group rows.
        StandInSession.await(() -> positions.positionsManager.getLeafItems().size() == count);
        return positions;
    }

    private static List<String> symbols(PositionsFragment positions) {
        List<String> r = new ArrayList<>();
        for (PositionItem p : positions.positionsManager.getLeafItems()) {
            r.add(p.getSymbol());
        }
        return r;
    }

    /** Waits for the order summary (quotes, open orders and confirmations come first: up to two waits). */
    private static Dialog awaitSummary() throws Exception {
        // Both waits test the same condition, so the second passes at once when the first already
        // found the summary.
        for (int i = 0; i < 2; i++) {
            StandInSession.await(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.place_order_button) != null);
        }
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for the order summary, then taps Send Order. */
    private static void sendFromSummary() throws Exception {
        Dialog summary = awaitSummary();
        // A height above 0 shows the button was laid out with room.
        assertTrue(summary.findViewById(R.id.place_order_button).getHeight() > 0); // below the summary's rows, not squeezed out
        summary.findViewById(R.id.place_order_button).performClick();
    }

    @Test
    public void closeAtMarketFromARowsMenuSendsTheOrderAndTheRowLeaves() throws Exception {
        PositionsFragment positions = openPositions(2);
        // Row 0 is the account's group header. Once it opens, the group's positions start at row
        // 1.
        StandInSession.tapGridRow(positions.positionsList, 0); // the account's group opens
        StandInSession.tapGridRow(positions.positionsList, 1); // MSFT
        assertEquals("MSFT", positions.selectedPosition.getSymbol());
        ListView menu = positions.pendingRequest.getDialog().findViewById(android.R.id.list);
        assertTrue(menu.getHeight() > 0);
        // Close comes first and Reverse second, so the click at position 0 picks Close.
        assertEquals(PositionsFragment.PositionAction.ClosePosition, menu.getAdapter().getItem(0));
        assertEquals(PositionsFragment.PositionAction.ReversePosition, menu.getAdapter().getItem(1));
        menu.performItemClick(null, 0, 0);

        sendFromSummary();
        StandInSession.await(() -> positions.positionsManager.getLeafItems().size() == 1);
        // After the close is sent, only SPY remains.
        assertEquals(List.of("SPY"), symbols(positions));
    }

    @Test
    public void closeAllCancelsTheOpenOrdersAndClosesEveryPosition() throws Exception {
        String token = StandInSession.token(server, "trader1", "secret1");
        // A sell limit at 9999 gives an open order that close all has to cancel.
        StandInSession.call(server, token, "POST", "/sim/v2/orders", "{\"AccountKey\":\"11111111\",\"Symbol\":\"MSFT\","
                + "\"TradeAction\":\"Sell\",\"Quantity\":\"5\",\"OrderType\":\"Limit\",\"LimitPrice\":\"9999\",\"Duration\":\"DAY\"}");
        PositionsFragment positions = openPositions(2);
        StandInSession.tapGridRow(positions.positionsList, 0); // the account's group opens
        // Close all asks for confirmation in an AlertDialog, then opens the usual summary.
        shadowOf(main).clickMenuItem(R.id.menu_close_all_positions);
        StandInSession.await(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        sendFromSummary();
        StandInSession.await(() -> positions.positionsManager.getLeafItems().isEmpty());
        assertTrue(symbols(positions).isEmpty());
        String orders = StandInSession.call(server, token, "GET", "/sim/v2/accounts/11111111/orders", null);
        // No order may remain with the open status.
        assertFalse(orders, orders.contains("\"OPN\""));
    }

    @Test
    public void rollOptionOpensATicketOfBothLegsThatSendsTheRoll() throws Exception {
        String token = StandInSession.token(server, "trader1", "secret1");
        // Buying 2 contracts adds a third position, which the roll then works on.
        StandInSession.call(server, token, "POST", "/sim/v2/orders", "{\"AccountKey\":\"11111111\",\"Symbol\":\"MSFT 270115C400\","
                + "\"TradeAction\":\"BUYTOOPEN\",\"Quantity\":\"2\",\"OrderType\":\"Market\",\"Duration\":\"DAY\"}");
        PositionsFragment positions = openPositions(3);
        StandInSession.tapGridRow(positions.positionsList, 0);
        // Row 2 holds the option position, as the next assertion confirms.
        StandInSession.tapGridRow(positions.positionsList, 2);
        assertEquals("MSFT 270115C400", positions.selectedPosition.getSymbol());
        ListView menu = positions.pendingRequest.getDialog().findViewById(android.R.id.list);
        // RollOption is found by identity wherever it sits in the menu.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (menu.getAdapter().getItem(i) == PositionsFragment.PositionAction.RollOption) {
                menu.performItemClick(null, i, i);
            }
        }
        // The roll only sends an Intent, so the test builds the TradeActivity from it and waits
        // for the send button.
        StandInSession.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity ticket = Robolectric.buildActivity(TradeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        StandInSession.await(() -> ticket.findViewById(R.id.buy_button).isShown());
        // the first leg closes the position: its parts stand apart and its position shows inside the row
        View qty = ticket.findViewById(R.id.trade_option_leg_qty), action = ticket.findViewById(R.id.trade_option_action);
        TextView held = ticket.findViewById(R.id.trade_option_leg_position);
        // The holding shows as "Long 2". The action must start right of the quantity, and the held
        // text must end inside its parent's width.
        assertEquals("Long 2", held.getText().toString());
        assertTrue(action.getLeft() > qty.getRight() && held.getRight() < ((View) held.getParent()).getWidth());
        TextView send = ticket.findViewById(R.id.buy_button);
        // 4.5 to 1 is the WCAG minimum contrast for normal text.
        assertTrue(StandInSession.contrast(send) >= 4.5);

        send.performClick();
        assertTrue(StandInSession.contrast(awaitSummary().findViewById(R.id.place_order_button)) >= 4.5);
        sendFromSummary();
        StandInSession.await(() -> symbols(positions).contains("MSFT 270219C400"));
        // The rolled contract, with the same strike and the next expiry 270219, takes the old
        // one's place after MSFT and SPY.
        assertEquals(List.of("MSFT", "SPY", "MSFT 270219C400"), symbols(positions));
    }

    /** The cash balance the header row shows, once it is shown. */
    private static String cash(BalancesFragment balances) {
        TextView cash = balances.getView().findViewById(R.id.top_value_text_view);
        // Before the header row exists this returns null, so the waits keep polling.
        return cash == null ? null : cash.getText().toString();
    }

    @Test
    public void balancesShowTheChosenAccountAndFollowTheSwitch() throws Exception {
        StandInSession.tapDrawerItem(main, main.getString(R.string.balances));
        BalancesFragment balances = (BalancesFragment) main.getCurrentFragment();
        // The account chosen first shows a cash balance of 100,000.00.
        StandInSession.await(() -> "100,000.00".equals(cash(balances)));
        assertEquals("100,000.00", cash(balances));
        androidx.recyclerview.widget.RecyclerView rows = balances.getView().findViewById(R.id.recycler_view);
        assertTrue(rows.getAdapter().getItemCount() > 1);
        // A child view for every item means no row needed scrolling.
        assertEquals(rows.getAdapter().getItemCount(), rows.getChildCount()); // every row on one screen

        Spinner accounts = (Spinner) main.getSupportActionBar().getCustomView();
        accounts.setSelection(1); // the user's pick, then the spinner's report of it
        // The listener is called by hand with position 1. The cash then changes to the second
        // account's 25,000.00.
        accounts.getOnItemSelectedListener().onItemSelected(accounts, accounts.getSelectedView(), 1, 1);
        StandInSession.await(() -> "25,000.00".equals(cash(balances)));
        assertEquals("25,000.00", cash(balances));
    }
}

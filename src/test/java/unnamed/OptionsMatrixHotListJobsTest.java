/*
 * Runs J24, J25 and J26 against a BrokerServer through the app's screens. The hot-list test goes
 * from the main screen to the hot lists and builds the selector and filter screens from the
 * intents the main screen asked for. It hands their results back through returnTo, then checks the
 * grid's rows and a row tap. The option-chain test opens the first quote's options tab in a
 * phone-sized configuration and follows a tapped call ask through to the trade ticket. The matrix
 * test places a limit order on the server first, then checks the order shows on the ladder and
 * that a bid tap starts a ticket at that row's price.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnobex.MobileTrading.HotListSelectorDialogActivity;
import com.ralnobex.MobileTrading.MainActivity;
import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.SymbolDetail.SymbolDetailActivity;
import com.ralnobex.MobileTrading.activity.HotListFilterDialogActivity;
import com.ralnobex.components.grid.GridedListView;
import com.ralnobex.components.grid.columns.OptionsColumnType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.broker.BrokerServer;

/** J24, J25 and J26: the option chain and matrix tabs of a symbol, the hot lists with their selector and filter. */
@RunWith(RobolectricTestRunner.class)
public class OptionsMatrixHotListJobsTest {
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

    /** Delivers what a started screen returned to the main screen, paused meanwhile as it is behind that screen. */
    private static void returnTo(ActivityController<MainActivity> main, Intent started, Activity screen) {
        main.pause();
        // The result code and data are whatever the finished screen set, so that screen must have
        // set its result before this runs.
        shadowOf(main.get()).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        main.resume();
    }

    /** Goes down the selector's tree through the rows of these names until a definition is picked. */
    private static void pick(HotListSelectorDialogActivity selector, java.util.List<String> names) {
        RecyclerView list = selector.findViewById(R.id.list);
        // Each click either opens a deeper level or picks a definition and finishes the selector,
        // which ends the loop.
        while (!selector.isFinishing()) {
            // Idling lets the list lay out the rows of the level just opened before they are
            // searched.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            View next = null;
            for (int i = 0; i < list.getChildCount(); i++) {
                // Every row's tag is the tree node it shows. The last row on screen whose name is
                // in the list is clicked; if none matches, next stays null and the click throws.
                if (names.contains(((PathTree.SearchResult) list.getChildAt(i).getTag()).name)) {
                    next = list.getChildAt(i);
                }
            }
            next.performClick();
        }
    }

    @Test
    public void hotListPicksADefinitionFiltersItsExchangeAndOpensASymbol() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, StandInSession.logIn("trader1", "secret1")).setup();
        MainActivity main = controller.get();
        StandInSession.tapDrawerItem(main, main.getString(R.string.hotlists));
        RefreshFragment hot = (RefreshFragment) main.getCurrentFragment();
        StandInSession.await(() -> hot.quoteAdapter != null && hot.quoteAdapter.getCount() > 0);
        // Before any pick, the default hot list shows six rows.
        assertEquals(6, hot.quoteAdapter.getCount());
        assertTrue(StandInSession.texts(hot.gridView).contains("% Change")); // the custom column's header: the list's criteria

        long t = SystemClock.uptimeMillis();
        // A single touch-up at the spinner's origin is enough for it to react. What it starts is
        // read next as the selector's intent.
        hot.actionBarSpinner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        Intent pick = shadowOf(main).getNextStartedActivity();
        HotListSelectorDialogActivity selector = Robolectric.buildActivity(HotListSelectorDialogActivity.class, pick).setup().get();
        // Only membership is checked, so the order of these names does not steer the path; each
        // level should show just one of them.
        pick(selector, java.util.Arrays.asList("Stock", "Gainers", "Popular", "Top % Gainers"));
        assertTrue(selector.isFinishing());
        returnTo(controller, pick, selector);
        // Waits for both the new definition's name and its rows, since the name can change before
        // the rows arrive.
        StandInSession.await(() -> "Top % Gainers".equals(hot.definitionNames.get(0)) && hot.quoteAdapter.getCount() > 0);

        hot.filterLayout.performClick();
        Intent filterIntent = shadowOf(main).getNextStartedActivity();
        HotListFilterDialogActivity filter = Robolectric.buildActivity(HotListFilterDialogActivity.class, filterIntent).setup().get();
        Spinner exchange = filter.findViewById(R.id.hotlist_filter_exchangeset);
        for (int i = 0; i < exchange.getCount(); i++) {
            // Every entry containing NASDAQ is selected in turn, so the last such entry is the one
            // kept.
            if (exchange.getItemAtPosition(i).toString().contains("NASDAQ")) {
                exchange.setSelection(i);
            }
        }
        filter.findViewById(R.id.action_done).performClick();
        returnTo(controller, filterIntent, filter);
        // With the NASDAQ filter applied, the list shrinks from six rows to four.
        StandInSession.await(() -> hot.quoteAdapter.getCount() == 4);
        assertEquals(4, hot.quoteAdapter.getCount());
        assertEquals("Filter: Exchange: NASDAQ", hot.filterValueView.getText().toString());
        // the hot list's name reads light on the dark action bar
        assertTrue(android.graphics.Color.luminance(((android.widget.TextView) hot.actionBarSpinner.getSelectedView()).getCurrentTextColor()) > 0.5f);

        // A click on row 0, with no view passed, starts the symbol detail screen.
        hot.onGridRowClicked(null, 0);
        assertEquals(SymbolDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static androidx.fragment.app.Fragment tab(SymbolDetailActivity detail) {
        SymbolDetailFragment symbol = (SymbolDetailFragment) detail.getSupportFragmentManager().findFragmentById(R.id.fragment_framelayout);
        // The tab's fragment lives in the symbol fragment's child manager, not in the activity's
        // own manager.
        return symbol.getChildFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The cell a user sees in the grid's row, on the calls (left) or puts (right) side. */
    private static View cell(GridedListView grid, int row, boolean left, int column) {
        GridedListView.ViewHolder holder = (GridedListView.ViewHolder) grid.mListView.getChildAt(row).getTag(R.id.grid_view_holder_tag_id);
        // column indexes into the chosen side's cell array.
        return (left ? holder.views.leftCells : holder.views.rightCells)[column];
    }

    /**
     * The qualifiers give a phone-sized screen of 360 by 740 dp, which the layout checks below
     * depend on.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void optionChainStreamsQuotesAndTradesATappedCallAsk() throws Exception {
        MainActivity main = StandInSession.logInToMain("trader1", "secret1");
        SymbolDetailActivity detail = StandInSession.openFirstQuote(main, SymbolDetailFragment.OPTIONS_TAG);
        OptionChainFragment chain = (OptionChainFragment) tab(detail);
        // Waits for loading to end and for more than two rows, since row 1 is used below.
        StandInSession.await(() -> !chain.loading && chain.gridView.mListView.getChildCount() > 2);
        assertTrue(chain.gridView.mListView.getChildCount() > 2);
        View strike = ((GridedListView.ViewHolder) chain.gridView.mListView.getChildAt(1).getTag(R.id.grid_view_holder_tag_id)).views.centerCell;
        int[] at = new int[2];
        strike.getLocationInWindow(at);
        // The strike cell's right edge stays within the grid's width, so the centre column is not
        // pushed off screen.
        assertTrue(at[0] + strike.getWidth() <= chain.gridView.getWidth()); // the strikes show between the calls and the puts
        // No legs exist before any cell is tapped, which is why the first trade tap only shows a
        // toast.
        assertEquals(0, chain.pillGroup.getLegCount());
        // in a phone's width the header's button reads its word on one line beside the quote's values, each shown;
        // the chosen expiration's text shows in another colour than the rest
        assertEquals(detail.getString(R.string.symbol_detail_trade), chain.tradeButton.getText().toString());
        java.util.List<android.widget.TextView> values = java.util.Arrays.asList(chain.lastText, chain.changeText, chain.changePercentText, chain.bidText, chain.askText);
        StandInSession.await(() -> chain.tradeButton.getLineCount() == 1 && values.stream().allMatch(v -> v.getWidth() > 0));
        assertTrue(chain.tradeButton.getLineCount() == 1 && values.stream().allMatch(v -> v.getWidth() > 0));
        StandInSession.await(() -> chain.expirationList.getChildCount() > 1);
        android.widget.TextView chosen = (android.widget.TextView) chain.expirationList.getChildAt(0), other = (android.widget.TextView) chain.expirationList.getChildAt(1);
        assertTrue(chosen.isSelected() && !other.isSelected() && chosen.getCurrentTextColor() != other.getCurrentTextColor());
        chain.tradeButton.performClick();
        // With no leg chosen, trade shows this toast and starts no screen.
        assertEquals(detail.getString(R.string.select_a_strike_to_trade), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(detail).getNextStartedActivity());

        // the streamed quotes reach the strike rows; a tap on a call's ask makes it the leg the ticket opens with
        View ask = cell(chain.gridView, 1, true, 1);
        // The cell's group-position tag maps it to its row in the chain model.
        OptionChainModel.Row row = chain.optionsModel.getRow((Integer) ask.getTag(R.id.tag_group_position));
        // Waits until both the call and the put quotes have reached the row, so the leg carries a
        // streamed contract.
        StandInSession.await(() -> row.call != null && row.put != null);
        assertEquals(OptionsColumnType.Ask, ask.getTag(R.id.tag_column_type));
        ask.performClick();
        assertEquals(1, chain.pillGroup.getLegCount());
        chain.tradeButton.performClick();
        Intent trade = shadowOf(detail).getNextStartedActivity();
        assertEquals(com.ralnobex.MobileTrading.TradeActivity.class.getName(), trade.getComponent().getClassName());
        java.util.List<OptionContract> legs = trade.getParcelableArrayListExtra(com.ralnobex.MobileTrading.TradeActivity.EXTRA_LEGS);
        assertEquals(row.call.items.get(0).getSymbol(), legs.get(0).getSymbol());
        // The leg's symbol is MSFT, a space, six digits, C and more digits, the form a call
        // contract takes here.
        assertTrue(legs.get(0).getSymbol().matches("MSFT \\d{6}C\\d+"));
        // the ticket offers to buy or sell the call once its quote comes, though a collection runs as it opens
        ActivityController<com.ralnobex.MobileTrading.TradeActivity> opening = Robolectric.buildActivity(com.ralnobex.MobileTrading.TradeActivity.class, trade).create();
        System.gc();
        Activity ticket = opening.start().postCreate(null).resume().visible().get();
        StandInSession.await(() -> ticket.findViewById(R.id.buy_button).isShown());
        assertTrue(ticket.findViewById(R.id.buy_button).isShown());
        assertTrue(ticket.findViewById(R.id.sell_button).isShown());
    }

    @Test
    public void matrixShowsTheLadderAndATapOnABidStartsATicketAtItsPrice() throws Exception {
        // The order is placed on the server before the app logs in, so it is among the open orders
        // when the matrix loads.
        StandInSession.call(server, StandInSession.token(server, "trader1", "secret1"), "POST", "/sim/v2/orders", "{\"AccountKey\":\"11111111\","
                + "\"Symbol\":\"MSFT\",\"TradeAction\":\"Buy\",\"Quantity\":\"5\",\"OrderType\":\"Limit\",\"LimitPrice\":\"415.10\",\"Duration\":\"DAY\"}");
        MainActivity main = StandInSession.logInToMain("trader1", "secret1");
        SymbolDetailActivity detail = StandInSession.openFirstQuote(main, SymbolDetailFragment.MATRIX_TAG);
        MatrixFragment matrix = (MatrixFragment) tab(detail);
        GridedListView grid = matrix.requireView().findViewById(R.id.grid);
        StandInSession.await(() -> grid.mListView.getChildCount() > 2);
        assertTrue(grid.mListView.getChildCount() > 2);
        MatrixFragment.MatrixAdapter ladder = (MatrixFragment.MatrixAdapter) grid.mAdapter;
        int open = -1; // the open limit order shows on the ladder at its price
        for (int i = 0; i < ladder.getCount(); i++) {
            // compareTo is used rather than equals, so 415.10 also matches 415.1 at another scale.
            // The last matching row wins, and -1 stays if none matches.
            open = ladder.getItem(i).getPrice().compareTo(new java.math.BigDecimal("415.10")) == 0 ? i : open;
        }
        // Copied into a final local so the lambda below can use it.
        int at = open;
        StandInSession.await(() -> ladder.getBuyOrders(at) != null);
        assertEquals(1, ladder.getBuyOrders(at).size());

        // Child 1 of the list view is the adapter row one past the first visible one, so position
        // and row refer to the same entry.
        int position = grid.mListView.getFirstVisiblePosition() + 1;
        View row = grid.mListView.getChildAt(1);
        // The column listener is called directly with the left side's BidSize column, as a tap on
        // that cell would do.
        grid.mColumnClickedListener.onColumnClicked(row, position, row, GridedListView.ColumnGroup.Left, MatrixFragment.MatrixColumn.BidSize);
        Intent trade = shadowOf(detail).getNextStartedActivity();
        assertEquals(com.ralnobex.MobileTrading.TradeActivity.class.getName(), trade.getComponent().getClassName());
        // The ticket's price extra must equal this row's price in its toString form.
        assertEquals(((QuoteRecord) grid.mAdapter.getItem(position)).getPrice().toString(), trade.getStringExtra(com.ralnobex.MobileTrading.TradeActivity.EXTRA_PRICE));
    }
}

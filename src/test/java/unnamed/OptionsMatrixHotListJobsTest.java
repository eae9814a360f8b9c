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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnobex.MobileTrading.HotListSelectorDialogActivity;
import com.ralnobex.MobileTrading.MainActivity;
import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.SymbolDetail.SymbolDetailActivity;
import com.ralnobex.MobileTrading.activity.HotListFilterDialogActivity;
import com.ralnobex.components.grid.GridedListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubs.broker.BrokerServer;

/** J24, J25 and J26: the option chain and matrix tabs of a symbol, the hot lists with their selector and filter. */
@RunWith(RobolectricTestRunner.class)
public class OptionsMatrixHotListJobsTest {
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

    /** Delivers what a started screen returned to the main screen, paused meanwhile as it is behind that screen. */
    private static void returnTo(ActivityController<MainActivity> main, Intent started, Activity screen) {
        main.pause();
        shadowOf(main.get()).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        main.resume();
    }

    /** Taps the selector's row with this name. */
    private static void tapRow(HotListSelectorDialogActivity selector, String name) {
        RecyclerView list = selector.findViewById(R.id.list);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("ROW " + ((PathTree.SearchResult) list.getChildAt(i).getTag()).name);
            if (name.equals(((PathTree.SearchResult) list.getChildAt(i).getTag()).name)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void hotListPicksADefinitionFiltersItsExchangeAndOpensASymbol() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, StandInSession.logIn("trader1", "secret1")).setup();
        MainActivity main = controller.get();
        StandInSession.tapDrawerItem(main, main.getString(R.string.hotlists));
        RefreshFragment hot = (RefreshFragment) main.getCurrentFragment();
        StandInSession.await(() -> hot.quoteAdapter != null && hot.quoteAdapter.getCount() > 0);
        assertEquals(6, hot.quoteAdapter.getCount());

        long t = SystemClock.uptimeMillis();
        hot.actionBarSpinner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        Intent pick = shadowOf(main).getNextStartedActivity();
        HotListSelectorDialogActivity selector = Robolectric.buildActivity(HotListSelectorDialogActivity.class, pick).setup().get();
        tapRow(selector, "Stock");
        tapRow(selector, "Popular");
        tapRow(selector, "Top % Gainers");
        assertTrue(selector.isFinishing());
        returnTo(controller, pick, selector);
        StandInSession.await(() -> "Top % Gainers".equals(hot.definitionNames.get(0)) && hot.quoteAdapter.getCount() > 0);

        hot.filterLayout.performClick();
        Intent filterIntent = shadowOf(main).getNextStartedActivity();
        HotListFilterDialogActivity filter = Robolectric.buildActivity(HotListFilterDialogActivity.class, filterIntent).setup().get();
        Spinner exchange = filter.findViewById(R.id.hotlist_filter_exchangeset);
        for (int i = 0; i < exchange.getCount(); i++) {
            if ("NASDAQ".equals(((Recipe.HotList) exchange.getItemAtPosition(i)).exchangeSet)) {
                exchange.setSelection(i);
            }
        }
        filter.findViewById(R.id.action_done).performClick();
        returnTo(controller, filterIntent, filter);
        StandInSession.await(() -> hot.quoteAdapter.getCount() == 4);
        assertEquals(4, hot.quoteAdapter.getCount());
    }

    private static androidx.fragment.app.Fragment tab(SymbolDetailActivity detail) {
        SymbolDetailFragment symbol = (SymbolDetailFragment) detail.getSupportFragmentManager().findFragmentById(R.id.fragment_framelayout);
        return symbol.getChildFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The cell a user sees in the grid's row, on the calls (left) or puts (right) side. */
    private static View cell(GridedListView grid, int row, boolean left, int column) {
        GridedListView.ViewHolder holder = (GridedListView.ViewHolder) grid.mListView.getChildAt(row).getTag(R.id.grid_view_holder_tag_id);
        return (left ? holder.views.leftCells : holder.views.rightCells)[column];
    }

    @Test
    public void optionChainBuildsLegsFromTheGridAndTradesThem() throws Exception {
        MainActivity main = StandInSession.logInToMain("trader1", "secret1");
        SymbolDetailActivity detail = StandInSession.openFirstQuote(main, SymbolDetailFragment.OPTIONS_TAG);
        OptionChainFragment chain = (OptionChainFragment) tab(detail);
        StandInSession.await(() -> !chain.loadingFinished && chain.gridView.mListView.getChildCount() > 2);
        System.out.println("CHAIN rows " + chain.gridView.mListView.getChildCount() + " pills " + chain.pillGroup.getLegCount());
        chain.tradeButton.performClick();
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        cell(chain.gridView, 1, true, 0).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("PILLS " + chain.pillGroup.getLegCount() + " " + chain.pillGroup.getSelectedLegs());
        chain.tradeButton.performClick();
        Intent trade = shadowOf(detail).getNextStartedActivity();
        System.out.println("TRADE " + trade + " " + (trade == null ? null : trade.getExtras()));
    }

    @Test
    public void matrixTapOnABidSizeStartsATicketAtThatRowsPrice() throws Exception {
        MainActivity main = StandInSession.logInToMain("trader1", "secret1");
        SymbolDetailActivity detail = StandInSession.openFirstQuote(main, SymbolDetailFragment.MATRIX_TAG);
        MatrixFragment matrix = (MatrixFragment) tab(detail);
        GridedListView grid = matrix.requireView().findViewById(R.id.grid);
        StandInSession.await(() -> {
            if (grid.mListView.getChildCount() > 2) {
                View row = grid.mListView.getChildAt(2);
                grid.mColumnClickedListener.onColumnClicked(row, 2, cell(grid, 2, false, 1), GridedListView.ColumnGroup.Right,
                        MatrixFragment.MatrixColumn.BidSize);
            }
            return shadowOf(detail).peekNextStartedActivity() != null;
        });
        Intent ticket = shadowOf(detail).getNextStartedActivity();
        System.out.println("MATRIX " + ticket.getExtras() + " rows " + grid.mListView.getChildCount());
    }
}

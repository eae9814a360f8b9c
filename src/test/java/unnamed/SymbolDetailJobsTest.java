package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import com.ralnobex.MobileTrading.MainActivity;
import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.SymbolDetail.SymbolDetailActivity;
import com.ralnobex.MobileTrading.TradeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.broker.BrokerServer;

/** J12, J13 and J14 from the app's start: search from the main screen, a symbol's detail screen, its news. */
@RunWith(RobolectricTestRunner.class)
public class SymbolDetailJobsTest {
    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
        server = BrokerServer.start(0);
        StandInSession.pointAppAt(server);
    }

    @After
    public void tearDown() {
        // Screens are closed first so that their streams stop before the server goes away.
        StandInSession.endScreens();
        server.close();
    }

    /**
     * Selects every tab whose tag equals the given one; a missing tag selects nothing, and the
     * looper is idled anyway.
     */
    static void tapTab(SymbolDetailActivity detail, String tag) {
        TabLayout tabs = detail.detailFragment.tabLayout;
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Untagged tabs return null here, which `equals` treats as no match.
            if (tag.equals(tabs.getTabAt(i).getTag())) {
                tabs.getTabAt(i).select();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchFromTheMainScreenListsSuggestionsAndOpensThePick() throws Exception {
        MainActivity main = StandInSession.logInToMain("trader1", "secret1");
        // A true return shows the main screen handled the drawer's search item itself.
        assertTrue(main.onOptionsItemSelected(new RoboMenuItem(R.id.drawer_search)));
        // The system search box hands the typed text to the searchable activity the main screen names.
        Intent search = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "m ");
        // The searchable activity is read from the main screen's manifest meta-data, so the intent
        // targets the same class the system search would.
        String searchable = main.getPackageManager().getActivityInfo(main.getComponentName(), PackageManager.GET_META_DATA)
                .metaData.getString("android.app.default_searchable");
        SymbolDetailActivity results = Robolectric.buildActivity(SymbolDetailActivity.class,
                search.setClassName(main, searchable)).setup().get();
        SymbolSearchFragment fragment = (SymbolSearchFragment) results.getSupportFragmentManager().findFragmentById(R.id.fragment_framelayout);
        StandInSession.await(() -> fragment.adapter != null && fragment.adapter.getCount() > 1);
        assertTrue(fragment.adapter.getCount() > 1);
        assertTrue(fragment.adapter.getItem(0).getSymbol().startsWith("M"));
        // The second row is picked, so a pass cannot come from the first row by chance.
        String picked = fragment.adapter.getItem(1).getSymbol();
        View row = fragment.adapter.getView(1, null, fragment.listView);
        // Both position and id are 1, as a list click would pass them.
        fragment.listView.performItemClick(row, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(results).getNextStartedActivity();
        // The started detail intent must carry the picked row as an `Instrument` under
        // `BUNDLE_EXTRA_QUOTE`.
        assertEquals(picked, ((Instrument) next.getParcelableExtra(SymbolDetailActivity.BUNDLE_EXTRA_QUOTE)).getSymbol());

        // A symbol nothing matches is offered as typed, as an unknown asset.
        SymbolDetailActivity unknown = Robolectric.buildActivity(SymbolDetailActivity.class,
                new Intent(search).putExtra(SearchManager.QUERY, "qqzz")).setup().get();
        // The unknown query uses the same fragment container as the first search.
        SymbolSearchFragment none = (SymbolSearchFragment) unknown.getSupportFragmentManager().findFragmentById(R.id.fragment_framelayout);
        StandInSession.await(() -> none.adapter != null && none.adapter.getCount() > 0);
        // Exactly one row comes back: the query upper-cased, with the asset type `Unknown`.
        assertEquals(1, none.adapter.getCount());
        assertEquals("QQZZ", none.adapter.getItem(0).getSymbol());
        assertEquals("Unknown", String.valueOf(none.adapter.getItem(0).getAssetType()));
        // Its detail: the stand-in answers with an error, which ends the header's loading; Trade says it can't be traded.
        none.listView.performItemClick(none.adapter.getView(0, null, none.listView), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The detail screen is built from the intent the unknown row started.
        SymbolDetailActivity qqzz = Robolectric.buildActivity(SymbolDetailActivity.class, shadowOf(unknown).getNextStartedActivity()).setup().get();
        tapTab(qqzz, SymbolDetailFragment.SUMMARY_TAG);
        // An answer that comes while a tapped tab is still being made reaches that tab's header too.
        StandInSession.await(() -> qqzz.detailFragment.viewModel.getQuote().hasStatusText());
        // The first bind uses a copy rebuilt through the quote stub. Showing the summary tab then
        // starts creating it, and the real answer is bound before the looper runs that creation.
        Instrument answer = qqzz.detailFragment.viewModel.getQuote();
        qqzz.detailFragment.bindQuote(Instrument.fromQuoteStub(answer.toQuoteStub()));
        qqzz.detailFragment.showTab(SymbolDetailFragment.SUMMARY_TAG);
        qqzz.detailFragment.bindQuote(answer);
        shadowOf(Looper.getMainLooper()).idle();
        View header = StandInSession.awaitTab(qqzz, SymbolDetailFragment.SUMMARY_TAG).getView();
        StandInSession.await(() -> "InvalidSymbol".equals(((TextView) header.findViewById(R.id.symbol_detail_header_description)).getText().toString()));
        assertEquals(View.GONE, header.findViewById(R.id.progress).getVisibility());
        header.findViewById(R.id.trade_button).performClick();
        // Trade on an unknown asset shows a toast instead of starting a screen.
        assertEquals("QQZZ is not tradable.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailShowsTheQuoteAddsItToAListAndTrades() throws Exception {
        // A null tab leaves the detail tab as it was saved.
        SymbolDetailActivity detail = StandInSession.openFirstQuote(StandInSession.logInToMain("trader1", "secret1"), null);
        String symbol = detail.quote.getSymbol();
        tapTab(detail, SymbolDetailFragment.SUMMARY_TAG);
        StandInSession.awaitTab(detail, SymbolDetailFragment.SUMMARY_TAG);
        // A digit in the header's last price marks the quote's arrival, before the header and
        // summary are compared.
        StandInSession.await(() -> ((TextView) detail.findViewById(R.id.symbol_detail_header_last)).getText().toString().matches(".*\\d.*"));
        assertEquals(((TextView) detail.findViewById(R.id.summary_last)).getText().toString(),
                ((TextView) detail.findViewById(R.id.symbol_detail_header_last)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.summary_last)).getText().toString().matches(".*\\d.*"));
        // The close must be a plain decimal. The change must end in a signed percentage with two
        // decimals in brackets, such as "0.42 (-1.25%)".
        assertTrue(((TextView) detail.findViewById(R.id.summary_close)).getText().toString().matches("\\d+\\.\\d+"));
        assertTrue(((TextView) detail.findViewById(R.id.summary_change)).getText().toString().matches(".* \\(-?\\d+\\.\\d\\d%\\)"));
        String prices = ((TextView) detail.findViewById(R.id.symbol_detail_header_last)).getText() + " " + ((TextView) detail.findViewById(R.id.symbol_detail_header_change)).getText()
                + " " + ((TextView) detail.findViewById(R.id.summary_open)).getText() + " " + ((TextView) detail.findViewById(R.id.summary_range_52_week)).getText();
        // A matching text looks like "123.45 -0.50 122.00 90.00 - 150.00": last, change, open,
        // then the 52-week low and high.
        assertTrue(prices, prices.matches("\\d+\\.\\d\\d -?\\d+\\.\\d\\d \\d+\\.\\d\\d \\d+\\.\\d\\d - \\d+\\.\\d\\d")); // two decimals as the grid; open, 52-week range

        // Add to watch list: check the list that lacks the symbol.
        WatchListSelectorViewModel model = detail.detailFragment.viewModel;
        // More than one list is needed, so that one of them can lack the symbol.
        StandInSession.await(() -> model.getWatchLists().getValue() != null && model.getWatchLists().getValue().size() > 1);
        // The badge listener is called directly and opens the list picker, taken next as the
        // latest dialog.
        detail.detailFragment.badgeClickListener.onClick(null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        int target = -1;
        // The loop keeps the last list without the symbol; if every list has it, target stays -1
        // and the assertion fails.
        for (int i = 0; i < model.getWatchLists().getValue().size(); i++) {
            if (!QuoteListUtils.hasSymbol(model.getWatchLists().getValue().get(i), symbol)) {
                target = i;
            }
        }
        assertTrue(target >= 0);
        // A final copy is needed for the lambdas below.
        final int t = target;
        // `getChildAt` relies on the dialog having laid out a row at the target position.
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(t), t, t);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandInSession.await(() -> QuoteListUtils.hasSymbol(model.getWatchLists().getValue().get(t), symbol));
        assertTrue(QuoteListUtils.hasSymbol(model.getWatchLists().getValue().get(t), symbol));

        detail.findViewById(R.id.trade_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent trade = shadowOf(detail).getNextStartedActivity();
        assertEquals(TradeActivity.class.getName(), trade.getComponent().getClassName());
    }

    /**
     * Opens the first quote's news tab twice and checks the first story opens as a view intent.
     * The second pass covers stories served from cache.
     */
    @Test
    public void newsTabListsTheSymbolsStories() throws Exception {
        MainActivity main = StandInSession.logInToMain("trader1", "secret1");
        for (int open = 0; open < 2; open++) { // the second time its stories are in the cache already
            SymbolDetailActivity detail = StandInSession.openFirstQuote(main, null);
            tapTab(detail, SymbolDetailFragment.NEWS_TAG);
            Fragment news = StandInSession.awaitTab(detail, SymbolDetailFragment.NEWS_TAG);
            ListView list = news.getView().findViewById(R.id.us_news_list);
            // More than one row means the stories have loaded, not just a placeholder.
            StandInSession.await(() -> list.getAdapter().getCount() > 1);
            assertTrue(list.getAdapter().getCount() > 1);
            View row = list.getAdapter().getView(0, null, list);
            assertTrue(((TextView) row.findViewById(R.id.news_title)).getText().length() > 0);
            list.performItemClick(row, 0, 0); // the newest of MSFT's stories in stubs/broker-data.json
            // The story opens outside the app as an `ACTION_VIEW` intent carrying the story's
            // link.
            Intent story = shadowOf(detail).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, story.getAction());
            assertEquals("https://news.example/n1002", story.getDataString());
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(((CardClickHost) news).swipeRefreshLayout().isRefreshing()); // no spinner once the stories show
        }
    }
}

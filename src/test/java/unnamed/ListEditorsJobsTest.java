/*
 * Runs J9, J10 and J11 against a BrokerServer, starting from a logged-in MainActivity whose quote
 * list has loaded. Each test opens an editor through openEditor: it performs a user action on the
 * main screen, takes the intent that action started, and builds a FullScreenDialogActivity from
 * it. The generic editor helper then fetches the fragment in that activity's frame. The
 * list-manager and symbol-editor tests read their saved changes back from the server through
 * QuoteListJobsTest helpers. The column test reads the saved columns from the app's preferences,
 * then checks that an event starts the positions column editor.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.ralnobex.MobileTrading.FullScreenDialogActivity;
import com.ralnobex.MobileTrading.MainActivity;
import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.MobileTrading.WatchListDatabase;
import com.ralnobex.components.grid.GridedColumnState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.broker.BrokerServer;

/** J9, J10 and J11 from the app's start: the list manager, the symbol editor and the column editors, each opened from the quote list. */
@RunWith(RobolectricTestRunner.class)
public class ListEditorsJobsTest {
    private BrokerServer server;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = BrokerServer.start(0);
        StandInSession.pointAppAt(server);
        // logIn supplies the intent that starts the main screen as a signed-in user; setup runs it
        // from create through resume.
        main = Robolectric.buildActivity(MainActivity.class, StandInSession.logIn("trader1", "secret1")).setup();
        QuoteListFragment f = (QuoteListFragment) main.get().getCurrentFragment();
        // The editors opened later work on the current quote list, so the test waits until it has
        // loaded.
        StandInSession.await(() -> f.getCurrentQuoteList() != null);
    }

    @After
    public void tearDown() {
        StandInSession.endScreens();
        server.close();
        WatchListDatabase.Companion.clearInstance();
    }

    /** Opens the editor the main screen starts (the main screen stops behind it, as on a device). */
    private FullScreenDialogActivity openEditor(Runnable userAction) {
        userAction.run();
        ShadowLooper.idleMainLooper();
        // The editor is built from the very intent the action asked to start, so it sees whatever
        // extras the main screen put in it.
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop();
        return Robolectric.buildActivity(FullScreenDialogActivity.class, next).setup().get();
    }

    /**
     * The unchecked cast is erased, so a wrong fragment type fails with ClassCastException where
     * the caller assigns the result, not inside this helper.
     */
    private static <T> T editor(FullScreenDialogActivity a) {
        @SuppressWarnings("unchecked") T f = (T) a.getSupportFragmentManager().findFragmentById(R.id.fragment_framelayout);
        return f;
    }

    @Test
    public void listManagerDeletesAListRefusesADuplicateNameAndCreatesOne() throws Exception {
        FullScreenDialogActivity a = openEditor(() -> shadowOf(main.get()).clickMenuItem(R.id.show_manage_quote_list));
        QuoteListManagementFragment m = editor(a);
        // The condition never holds, so this waits as long as the helper allows before going on.
        StandInSession.await(() -> false); // the stored lists first, then the stand-in's
        // Position 1 is the second row. The later server check shows it is the Index list; with
        // two lists, removing it leaves one.
        m.listView.performItemClick(m.listView, 1, 1); // Index
        // Remove is reached through the action mode that the row click opened.
        m.getActionMode().getMenu().performIdentifierAction(R.id.quote_list_management_remove, 0);
        assertEquals(1, m.getListAdapter().getCount());

        a.findViewById(R.id.add_quote_list_button).performClick();
        ShadowLooper.idleMainLooper();
        EditTextDialogFragment d = (EditTextDialogFragment) a.getSupportFragmentManager().findFragmentByTag(EditTextDialogFragment.Companion.getTAG());
        EditText name = d.getDialog().findViewById(android.R.id.edit);
        name.setText("tech");
        // Typing an existing name disables OK and sets the field's error before any click is made.
        assertFalse(d.getOkButton().isEnabled());
        assertEquals(a.getString(R.string.list_name_already_exists), name.getError().toString());
        name.setText("Energy");
        d.getOkButton().performClick();
        ShadowLooper.idleMainLooper();
        // Energy joins the one list left after the removal, making two.
        assertEquals(2, m.getListAdapter().getCount());

        a.findViewById(R.id.action_done).performClick();
        // Done sends the changes and then finishes the screen, so the server is read only after
        // isFinishing turns true.
        StandInSession.await(a::isFinishing);
        assertTrue(a.isFinishing());
        String lists = QuoteListJobsTest.serverLists(server);
        assertTrue(lists.contains("\"Name\":\"Energy\""));
        assertFalse(lists.contains("\"Name\":\"Index\""));
    }

    @Test
    public void symbolEditorAddsASymbolIgnoresADuplicateAndSavesOnDone() throws Exception {
        FullScreenDialogActivity a = openEditor(() -> shadowOf(main.get()).clickMenuItem(R.id.menu_edit_symbols));
        SymbolEditorFragment e = editor(a);
        // The Tech list holds three symbols on the server before any edit; the final server check
        // shows them as MSFT, AAPL and NVDA.
        StandInSession.await(() -> e.adapter.getCount() == 3);
        for (String query : new String[] {"MSF", "TSL"}) {
            a.findViewById(R.id.add_symbol_button).performClick();
            ShadowLooper.idleMainLooper();
            SymbolAddDialog d = (SymbolAddDialog) a.getSupportFragmentManager().findFragmentByTag("ADD_SYMBOL_DIALOG");
            d.mQueryInput.setText(query);
            // Runs the tasks due within SEARCH_DELAY_MS, so the search scheduled by the typing is
            // sent.
            ShadowLooper.idleMainLooper(SymbolQueryWatcher.SEARCH_DELAY_MS, TimeUnit.MILLISECONDS);
            // More than one row is required because the click below takes position 1.
            StandInSession.await(() -> d.mAdapter.getCount() > 1);
            ListView suggestions = d.getDialog().findViewById(R.id.symbol_add_list);
            // Position 1 is clicked for both queries. The counts that follow show the MSF pick
            // adds nothing and the TSL pick is appended.
            suggestions.performItemClick(suggestions, 1, 1);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(4, e.adapter.getCount()); // MSFT was there already
        // Index 3 is the end of the list, so a new symbol goes after the existing ones.
        assertEquals("TSLA", e.adapter.getItemText(3));

        a.findViewById(R.id.action_done).performClick();
        StandInSession.await(a::isFinishing);
        assertTrue(a.isFinishing());
        // The server keeps the editor's order, with the addition last.
        assertEquals(java.util.List.of("MSFT", "AAPL", "NVDA", "TSLA"), QuoteListJobsTest.serverSymbols(server, "Tech"));
    }

    @Test
    public void columnEditorsSaveTheQuoteListColumnsAndOpenThePositionsOnes() throws Exception {
        QuoteListFragment f = (QuoteListFragment) main.get().getCurrentFragment();
        // The id is taken while the quote list is current; the saved columns are looked up by it.
        String listId = f.getCurrentQuoteList().getId();
        FullScreenDialogActivity a = openEditor(() -> f.requireView().findViewById(R.id.grid_column_manager_button).performClick());
        assertTrue(editor(a) instanceof QuoteColumnSettingsFragment);
        ListView columns = a.findViewById(R.id.quote_listview);
        // Child 1 holds the Last column's row, checked at first. Clicking it unchecks it, and
        // after Done the column is stored as disabled.
        CheckBox last = columns.getChildAt(1).findViewById(R.id.checkbox);
        assertTrue(last.isChecked());
        last.performClick();
        a.findViewById(R.id.action_done).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(a.isFinishing());
        // The first scrolling column is Last, so its header text and its enabled flag confirm the
        // edit was stored.
        GridedColumnState<?> saved = TSA.preferences.getQuoteListColumns(listId).getScrolling().get(0);
        assertEquals("Last", a.getString(saved.getColumnType().getHeaderResIds().get(0)));
        assertFalse(saved.getIsEnabled());

        // openEditor stopped the main screen, so it is started and resumed before it handles the
        // event.
        main.start().resume();
        // Built by hand with the extra the main screen is expected to send. Only that extra is
        // compared; then this intent opens the positions editor.
        Intent positionsEditor = new Intent(main.get(), FullScreenDialogActivity.class).putExtra(FullScreenDialogActivity.EXTRA_DIALOG_NAME,
                FullScreenDialogActivity.DialogName.UsPositionsColumnEditor.name());
        // A ColumnManagerRequest event is what makes the main screen start the positions column
        // editor.
        main.get().onEvent(new PositionsFragment.ColumnManagerRequest());
        assertEquals(positionsEditor.getStringExtra(FullScreenDialogActivity.EXTRA_DIALOG_NAME),
                shadowOf(main.get()).getNextStartedActivity().getStringExtra(FullScreenDialogActivity.EXTRA_DIALOG_NAME));
        FullScreenDialogActivity p = Robolectric.buildActivity(FullScreenDialogActivity.class, positionsEditor).setup().get();
        assertFalse(p.isFinishing());
        assertTrue(editor(p) instanceof PositionsColumnEditorFragment);
    }
}

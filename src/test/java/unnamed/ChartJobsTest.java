/*
 * Starts a BrokerServer on a free port, points the app at it, logs in and opens the first quote's
 * detail screen on its chart tab. Robolectric runs no GL thread, so setUp makes the renderer's
 * surface callback itself. It then swaps the chart engine for a subclass that records bar and plot
 * data before passing each call on. Each test drives one part of the chart screen through its
 * views, dialogs and renderer callbacks, and checks the saved display settings, the preferences or
 * the recorded chart data. tearDown closes the screens and then the server.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnobex.MobileTrading.FullScreenDialogActivity;
import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.SymbolDetail.SymbolDetailActivity;
import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.chartlib.swig.ChartEngine;
import com.ralnobex.chartlib.swig.Decimal;
import com.ralnobex.chartlib.swig.DrawingObject;
import com.ralnobex.chartlib.swig.DrawingTool;
import com.ralnobex.chartlib.swig.OHLCValue;
import com.ralnobex.components.TSChartView;
import com.ralnobex.network.response.ChartInterval;
import com.ralnobex.network.response.ChartIntervalUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.broker.BrokerServer;

/** J15 to J18 from the app's start: a symbol's chart tab, its drawing tools, indicators and intervals. */
@RunWith(RobolectricTestRunner.class)
public class ChartJobsTest {
    private BrokerServer server;
    private SymbolDetailActivity detail;
    private TSChartView chart;
    /** What reaches the chart library: each bar's open, high, low and close, and the plots given values. */
    private final List<double[]> bars = new CopyOnWriteArrayList<>();
    /**
     * Copy-on-write lists let the test read them while another thread may still be appending.
     */
    private final List<String> plotted = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port.
        server = BrokerServer.start(0);
        StandInSession.pointAppAt(server);
        detail = StandInSession.openFirstQuote(StandInSession.logInToMain("trader1", "secret1"), null);
        StandInSession.awaitTab(detail, SymbolDetailFragment.CHART_TAG);
        chart = detail.findViewById(R.id.symbol_detail_chart);
        // The GL thread's first call once the chart's surface exists (Robolectric runs no GL thread).
        chart.new SurfaceRenderer().onSurfaceCreated(null, null);
        // The engine is swapped only after the chart reports ready, so only the calls made from
        // then on are recorded.
        StandInSession.await(chart::isChartReady);
        // The subclass wraps the same native engine through SWIG's getCPtr. With false, this
        // wrapper does not own that native object. Each override records its data and then calls
        // super, so the chart still gets it.
        chart.chartLib.mChartEngine = new ChartEngine(ChartEngine.getCPtr(chart.chartLib.mChartEngine), false) {
            @Override
            public void SetPlotData(String plot, int index, OHLCValue bar) {
                bars.add(new double[] {bar.getOpen().ToDouble(), bar.getHigh().ToDouble(), bar.getLow().ToDouble(), bar.getClose().ToDouble()});
                super.SetPlotData(plot, index, bar);
            }

            @Override
            public void SetPlotData(String plot, int index, Decimal value) {
                plotted.add(plot);
                super.SetPlotData(plot, index, value);
            }
        };
    }

    @After
    public void tearDown() {
        StandInSession.endScreens();
        server.close();
    }

    /** The renderer's callback for a tap on one of the chart's action buttons (the dark theme's icons). */
    private void tapChartButton(int icon) {
        // The listener takes the button's drawable id as a string.
        new ChartListener(chart).onActionButtonClicked(String.valueOf(icon));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so a dialog just asked for has been shown. The cast fails if
     * IntervalSelectorDialog is not in the fragment manager.
     */
    private AlertDialog selector() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ((IntervalSelectorDialog) detail.getSupportFragmentManager().findFragmentByTag(IntervalSelectorDialog.TAG)).getDialog();
    }

    @Test
    public void chartTabSwitchesIntervalFromItsGridAndSelector() throws Exception {
        LinearLayout grid = detail.findViewById(R.id.interval_grid);
        assertTrue(grid.getChildCount() > 1);
        // Child 1 of the grid stands for the interval at index 1 of the saved list.
        grid.getChildAt(1).performClick();
        assertEquals(TSA.preferences.getChartIntervals().get(1), new OrderDisplaySettings(detail).getDefaultInterval());
        // Waits until at least ChartTask.BARS_BACK bars have reached the engine.
        StandInSession.await(() -> bars.size() >= ChartTask.BARS_BACK);
        for (double[] bar : bars) { // the candle's open and close lie between its low and high
            // The indices are 0 open, 1 high, 2 low, 3 close. For example, open 10, high 12, low 9
            // and close 11 passes, since 9 ≤ 10 and 11 ≤ 12.
            assertTrue(bar[2] <= Math.min(bar[0], bar[3]) && Math.max(bar[0], bar[3]) <= bar[1]);
        }

        detail.findViewById(R.id.interval_settings_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog selector = selector();
        // Position 2 in the selector list picks the saved interval at index 2.
        selector.getListView().performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TSA.preferences.getChartIntervals().get(2), new OrderDisplaySettings(detail).getDefaultInterval());
    }

    @Test
    public void drawingToolbarPicksAToolForTheChart() throws Exception {
        View toolbar = detail.findViewById(R.id.chart_drawing_toolbar);
        assertEquals(View.GONE, toolbar.getVisibility());
        // The draw button's drawable id depends on the theme, so the test taps the one the current
        // theme shows.
        tapChartButton(TSA.preferences.getTheme() == ThemeMode.Light ? R.drawable.ic_chart_draw_light : R.drawable.ic_chart_draw);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        ImageView trendline = detail.findViewById(R.id.chart_drawing_trendline_tool);
        trendline.performClick();
        // The renderer tells the chart which tool it now draws with (the stand-in renderer keeps none).
        new ChartListener(chart).drawingToolChanged(DrawingTool.TrendLine);
        shadowOf(Looper.getMainLooper()).idle();
        // Once told of the tool, the trendline icon shows its selected drawable.
        assertEquals(R.drawable.ic_chart_trendline_tool_selected, shadowOf(trendline.getDrawable()).getCreatedFromResId());

        // The renderer opens a drawing's options; Delete Drawing, then Delete, deletes it and closes them.
        boolean[] deleted = {false};
        // Delete is overridden only to record the call, so the test sees that the chosen drawing
        // was asked to delete itself.
        new ChartListener(chart).editDrawingObject(new DrawingObject(1, false) {
            @Override
            public void Delete() {
                deleted[0] = true;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Found by type because it is not looked up by tag. get() throws if the options were not
        // opened.
        LineOptionsFragment options = (LineOptionsFragment) detail.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof LineOptionsFragment).findFirst().get();
        options.getDialog().findViewById(R.id.button_delete_drawing_object).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ConfirmationDialogs confirm = (ConfirmationDialogs) detail.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ConfirmationDialogs).findFirst().get();
        confirm.getDialog().findViewById(R.id.bar_ok_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both the deletion and the closing of the options come from the one confirmation click.
        assertTrue(deleted[0] && !options.isAdded());
    }

    @Test
    public void addIndicatorDialogAddsTheCheckedStudy() throws Exception {
        tapChartButton(TSA.preferences.getTheme() == ThemeMode.Light ? R.drawable.ic_flask_light : R.drawable.ic_flask);
        // The indicator dialog is found under the tag "StringSelectorDialog".
        AddIndicatorDialog dialog = (AddIndicatorDialog) detail.getSupportFragmentManager().findFragmentByTag("StringSelectorDialog");
        // The study list loads after the dialog opens, so the test waits for more than two rows.
        StandInSession.await(() -> dialog.adapter != null && dialog.adapter.getCount() > 2);
        assertTrue(dialog.adapter.getCount() > 2);
        int row = 1;
        // The row's view is built from the adapter, so the click at position 1 has a view to go
        // with it.
        View item = dialog.adapter.getView(row, null, dialog.listView);
        dialog.listView.performItemClick(item, row, row);
        dialog.getDialog().findViewById(R.id.bar_ok_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one indicator is saved, and its name is used to find its plots.
        assertEquals(1, new OrderDisplaySettings(detail).getIndicators().size());
        String name = new OrderDisplaySettings(detail).getIndicators().get(0).name;
        assertFalse(name.isEmpty());
        // the stand-in computes the study and its values reach the study's plots in the chart
        StandInSession.await(() -> plotted.stream().anyMatch(plot -> plot.startsWith(name + ":")));
        assertTrue(plotted.stream().anyMatch(plot -> plot.startsWith(name + ":")));
    }

    @Test
    public void intervalEditorFromTheSelectorAddsAnInterval() throws Exception {
        detail.findViewById(R.id.interval_settings_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The neutral button asks for the editor activity. Robolectric does not start it, so its
        // intent is taken and the activity built here.
        selector().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent edit = shadowOf(detail).getNextStartedActivity();
        FullScreenDialogActivity host = Robolectric.buildActivity(FullScreenDialogActivity.class, edit).setup().get();
        host.findViewById(R.id.add_interval_list_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The add dialog is taken as the second fragment, after the editor fragment.
        ChartIntervalDialog add = (ChartIntervalDialog) host.getSupportFragmentManager().getFragments().get(1);
        add.intervalInput.setText("5");
        // OK stays disabled for a count of 5 and is clicked only after 7 is typed.
        assertFalse(add.okButton.isEnabled());
        add.intervalInput.setText("7");
        add.okButton.performClick();
        ChartIntervalEditorFragment editor = (ChartIntervalEditorFragment) host.getSupportFragmentManager().findFragmentById(R.id.fragment_framelayout);
        // The first interval is kept before removing it, because removal shifts the list.
        ChartInterval first = editor.intervals.get(0);
        editor.listView.performItemClick(editor.listView.getChildAt(0), 0, 0);
        host.findViewById(R.id.interval_management_remove).performClick();
        // Done saves the edited list to preferences and finishes the host activity, which the last
        // asserts check.
        host.findViewById(R.id.action_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TSA.preferences.getChartIntervals().contains(new ChartInterval(7, ChartIntervalUnit.Minute)));
        assertTrue(host.isFinishing() && !TSA.preferences.getChartIntervals().contains(first));
    }
}

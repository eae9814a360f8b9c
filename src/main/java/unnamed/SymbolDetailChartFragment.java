/*
 * Shows a live price chart for one instrument, with indicators, drawings, working orders and an
 * interval bar, and turns taps on the chart into trades, order edits and dialogs. The instrument
 * arrives through the arguments bundle and later through setQuote. A ChartTask streams bars and
 * indicator values into chartView through ChartTaskListener, and an OrderMonitor feeds matching
 * orders through OrdersListener. The chart task starts only once chartView reports ready and the
 * quote is fresh; setQuote, onStart and the TSChartView.ViewHolder handler each check this, so
 * whichever happens last starts it. Chart callbacks and dialog results come in through the
 * overloaded onEvent methods, greenrobot EventBus's subscriber naming, and onStop stops both
 * streams until onStart brings them back.
 */
package unnamed;

import de.greenrobot.event.EventBus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import com.ralnobex.MobileTrading.CryptoDialogHelper;
import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.MobileTrading.TradeActivity;
import com.ralnobex.chartlib.swig.Decimal;
import com.ralnobex.chartlib.swig.DrawingObject;
import com.ralnobex.chartlib.swig.DrawingTool;
import com.ralnobex.chartlib.swig.ThemeType;
import com.ralnobex.chartlib.swig.TradingOrderType;
import com.ralnobex.components.ChartDrawingToolbar;
import com.ralnobex.components.TSChartView;
import com.ralnobex.network.response.ChartInterval;
import com.ralnobex.network.response.ChartIntervalUnit;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

import org.joda.time.DateTime;

public class SymbolDetailChartFragment extends ChartFragmentBase {
    private static final String TAG = LogHelper.makeTag(SymbolDetailChartFragment.class);

    /**
     * Handed to the error handler with chart errors; onEvent(RetryDialog.RetryEvent) retries only
     * when the event carries this same tag, so retry events meant for other screens are ignored.
     */
    private static final String RETRY_TAG = TAG+":retry_tag";

    /**
     * Current instrument; setQuote replaces it, and its symbol, key, asset type and last price
     * feed the chart setup, the order filter and trade launches.
     */
    private Instrument quote;
    /**
     * Working orders for this symbol as filtered by OrdersListener; kept across recreation through
     * onSaveInstanceState and pushed to chartView each time the orders are redrawn.
     */
    private List<Order2> orders;

    /**
     * Non-null only between startChartTask and stopChartTask; callers test it for null to tell
     * whether a stream is running.
     */
    private ChartTask chartTask;
    /**
     * Follows the same rule as chartTask; startOrderMonitor leaves it null when the order-monitor
     * feature flag is off.
     */
    private OrderMonitor orderMonitor;
    private TSChartView chartView;
    private ChartDrawingToolbar drawingToolbar;

    private LinearLayout intervalGrid;
    private HorizontalScrollView intervalScrollView;
    /**
     * Active indicators keyed by name, loaded from OrderDisplaySettings in onCreate; the key set
     * seeds the add-indicator dialog and drives the diff in
     * onEvent(AddIndicatorDialog.SelectionResult), so one name maps to one spec.
     */
    private final HashMap<String, PlotGroupSpec> indicators = new HashMap<>();
    /**
     * Spec opened in the edit dialog, kept so that dialog's NameHolder result knows which
     * indicator to rebuild.
     */
    private PlotGroupSpec editedIndicator;

    /**
     * Bar interval in use; resolveInterval sets it on each resume, and interval clicks and the
     * selector dialog overwrite it. Until then it is null, and the label, watermark and session
     * methods read it.
     */
    private ChartInterval interval = null;
    private ThemeType theme;

    private String accountKey;

    private boolean fullScreen = false;
    private boolean drawingMode = false;

    /**
     * Drawable ids that also act as action-button identifiers: onEvent(TSChartView.IndexHolder)
     * compares the tapped index against them.
     */
    private int indicatorPillIcon;
    private int flaskIcon;
    private int settingsIcon;
    private int fullScreenIcon;
    private int drawIcon;
    private int shareIcon;

    /**
     * Created once per fragment; the same listener objects are handed to every new ChartTask and
     * OrderMonitor.
     */
    private final ChartTaskListener chartTaskListener = new ChartTaskListener();
    private final OrdersListener ordersListener = new OrdersListener();

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public boolean shouldRetain() {
        return true;
    }

    /**
     * Forwards each instrument update to setQuote.
     */
    public void onEvent(SymbolDetailFragment.SymbolEvent event) {
        this.setQuote(event.instrument);
    }

    /**
     * Only the account key is taken from the change event; setAccountKey decides whether the order
     * monitor restarts.
     */
    public void onEvent(SymbolDetailFragment.SymbolChangeEvent event) {
        setAccountKey(event.account.getKey());
    }

    public void setAccountKey(String accountKey) {
        // Restarts when no monitor is running or the key differs, so a repeated event for the same
        // account leaves a running monitor alone. When the fragment is not added, only the key is
        // stored and onStart starts the monitor later.
        if (orderMonitor == null || !accountKey.equals(this.accountKey)) {
            this.accountKey = accountKey;
            if (isAdded()) {
                // Stopping first shuts down the monitor for the previous account before a new one
                // is configured with the new key.
                stopOrderMonitor();
                startOrderMonitor();
            }
        }
    }

    public void setQuote(Instrument newQuote) {
        // Transitions are judged against the previous quote, so they are computed before the field
        // is overwritten below.
        boolean firstQuote = quote == null;
        // the chart only needs its display setup once the quote has become fresh
        boolean becameFresh = (firstQuote || !quote.isFresh()) && newQuote.isFresh();
        // onAssetTypeChanged is only called when an earlier quote exists and its asset type
        // differs from the new one.
        boolean assetTypeChanged = quote != null && quote.assetType != newQuote.assetType;

        quote = newQuote;
        if (assetTypeChanged) {
            onAssetTypeChanged();
        }
        // On the first quote any task left from earlier is stopped, so the one started below or in
        // the ViewHolder handler is configured with this quote's symbol.
        if (firstQuote) {
            stopChartTask();
        }

        // When the chart is not ready yet, onEvent(TSChartView.ViewHolder) performs the same setup
        // once it is.
        if (isAdded() && isChartReady()) {
            if (firstQuote) {
                updatePlotLabel();
                applyDrawingData();
            }
            // Example: a stale previous quote followed by a fresh one gives becameFresh true, so
            // precision, session times and the task are set up; later fresh-to-fresh ticks give
            // false, so this block does not repeat on every update.
            if (becameFresh) {
                chartView.setDisplayType(quote.precisionCode, new Decimal(quote.minMove));
                updateTradingTimeRange();
                if (chartTask == null) {
                    startChartTask();
                }
            }
        }

        // Runs on every call, so the last-price line follows each tick.
        chartView.setLastPrice(quote.lastPrice.toString());
    }

    /**
     * Stores the spec under its name first, then adds it to the view and the task; a second spec
     * with the same name replaces the map entry. Expects chartTask to be non-null.
     */
    private void addIndicator(PlotGroupSpec spec) {
        Analytics.logEvent("Symbol Detail Chart Fragment Add Indicator Dialog: Indicator Added");
        indicators.put(spec.name, spec);
        chartView.addPlotGroup(spec);
        chartTask.addIndicator(spec);
    }

    private void removeIndicator(String name) {
        Analytics.logEvent("Symbol Detail Chart Fragment Add Indicator Dialog: Indicator Removed");
        indicators.remove(name);
        chartView.removePlotGroup(name);
        chartTask.removeIndicator(name);
    }

    /**
     * Removing then re-adding makes the view and the task drop the old plot settings under that
     * name before the edited spec is attached.
     */
    private void updateIndicator(PlotGroupSpec spec) {
        removeIndicator(spec.name);
        addIndicator(spec);
    }

    /**
     * Uses ChartInterval.equals, the same test populateIntervalBar and setSelectedInterval use to
     * match buttons.
     */
    private boolean containsInterval(List<ChartInterval> intervals, ChartInterval interval) {
        for (ChartInterval current : intervals) {
            if(current.equals(interval)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Compares getQuantity() alone, and intervals.get(0) needs a non-empty list. Example:
     * quantities 5, 15 and 1 give the interval with 15; on a tie the earlier entry stays because
     * the comparison is strict.
     */
    private ChartInterval findLargestInterval(List<ChartInterval> intervals) {
        ChartInterval largest = intervals.get(0);
        for(int i=1;i<intervals.size();++i) {
            if(intervals.get(i).getQuantity() > largest.getQuantity()) {
                largest = intervals.get(i);
            }
        }

        return largest;
    }

    /**
     * Returns the interval to use based on preference first, or fallback on the
     * largest monthly->weekly->daily if the preference is not in the list.
     */
    private ChartInterval resolveInterval() {
        // Example: a saved 5-minute default that is no longer in the configured list, with the
        // list holding daily and weekly, resolves to weekly because monthly is absent and weekly
        // is tried before daily.
        ChartInterval defaultPrefInterval = new OrderDisplaySettings(getActivity()).getDefaultInterval();
        ArrayList<ChartInterval> chartIntervals = TSA.preferences.getChartIntervals();

        // If default interval is available in preference, use that. If not, use 1 Month
        if (containsInterval(chartIntervals, defaultPrefInterval)) {
            return defaultPrefInterval;
        } else if(containsInterval(chartIntervals, ChartInterval.Companion.getMonthly())) {
            return ChartInterval.Companion.getMonthly();
        } else if(containsInterval(chartIntervals, ChartInterval.Companion.getWeekly())) {
            return ChartInterval.Companion.getWeekly();
        } else if(containsInterval(chartIntervals, ChartInterval.Companion.getDaily())) {
            return ChartInterval.Companion.getDaily();
        } else {
            // Use largest interval value
            return findLargestInterval(chartIntervals);
        }
    }

    /**
     * Reads quote's symbol, so a quote must be set; with the feature flag off nothing starts and
     * orderMonitor stays null.
     */
    private void startOrderMonitor() {
        if(FeatureFlags.isOrderMonitorEnabled()) {
            orderMonitor = new OrderMonitor(getActivity(), ordersListener);
            orderMonitor.configure(accountKey, quote.getSymbol());
            orderMonitor.start();
        }
    }

    /**
     * Setting the field back to null is how setAccountKey and onStart see that no monitor is
     * running.
     */
    private void stopOrderMonitor() {
        if(orderMonitor != null) {
            orderMonitor.stop();
            orderMonitor = null;
        }
    }

    /**
     * Regular-only asset types always get SessionType.Regular, so the stored trading range applies
     * only to other assets; onEvent(ChartOptionsEvent) compares against this effective value.
     */
    private SessionType resolveSessionType() {
        return quote.assetType.isRegularSessionOnly() ?
                SessionType.Regular :
                new OrderDisplaySettings(getActivity()).getTradingRange();
    }

    /**
     * Skipped while there is no quote; the task is configured with the current interval and
     * session type, and later interval changes reach it through reloadChart.
     */
    private void startChartTask() {
        if (quote != null) {
            chartTask = new ChartTask(getActivity());
            chartTask.configure(quote.getSymbol(), interval, resolveSessionType(), TSA.session.getUserName(), chartTaskListener);
            chartTask.start();
        }
    }

    private void stopChartTask() {
        if(chartTask != null) {
            chartTask.stop();
            chartTask = null;
        }
    }

    /**
     * Drawings are stored per symbol in TSA.preferences, the same key saveDrawingObjects writes,
     * so each instrument shows its own saved drawings.
     */
    private void applyDrawingData() {
        chartView.setDrawingObjectData(TSA.preferences.getChartDrawings(quote.getSymbol()));
    }

    private void populateIntervalBar() {
        Log.i(TAG, "populateIntervalBar");
        // Clearing first keeps repeated onResume calls from stacking duplicate buttons.
        intervalGrid.removeAllViews();

        // Create all interval buttons on the interval bar
        for(ChartInterval chartInterval : TSA.preferences.getChartIntervals()) {
            TextView btn = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.interval_grid_item, intervalGrid, false);
            btn.setText(chartInterval.toAbbreviatedUserString(getActivity()));
            // The tag is what setSelectedInterval compares against to color the active button.
            btn.setTag(chartInterval);
            btn.setOnClickListener(new IntervalClickListener(this, chartInterval));
            intervalGrid.addView(btn);

            if(chartInterval.equals(interval)) {
                // Posted instead of run now because the new button has no layout position until
                // the next layout pass, and ScrollToIntervalRunnable reads its getLeft().
                intervalScrollView.post(new ScrollToIntervalRunnable(this, btn));
            }
        }
    }

    /**
     * Stores the interval and recolors every child; children whose tag is not equal to it get the
     * theme's default text color.
     */
    private void setSelectedInterval(ChartInterval interval) {
        this.interval = interval;
        for (int i = 0; i < intervalGrid.getChildCount(); i++) {
            TextView child = (TextView) intervalGrid.getChildAt(i);
            if (interval.equals(child.getTag())) {
                child.setTextColor(ContextCompat.getColor(requireContext(), R.color.selected_interval_color));
            } else {
                child.setTextColor(ThemeAttrs.resolveColor(getActivity(), R.attr.default_text_color));
            }
        }
    }

    private void updateTradingTimeRange() {
        // Session shading applies only to minute bars of assets that trade beyond the regular
        // session. Example: a daily interval, or a regular-only asset on any interval, removes the
        // session times.
        if(!quote.assetType.isRegularSessionOnly() && interval.getUnit() == ChartIntervalUnit.Minute) {
            TradingTimeRange range = TSA.session.getTimeRange(quote.getSymbol());
            chartView.setSymbolTradingTimeRange(range);
        } else {
            chartView.removeSessionTimes();
        }
    }

    private void updateWatermark() {
        // Options show the formatted option symbol, other assets the quote key; the second
        // watermark text is the interval's user string in upper case.
        if(quote.assetType == AssetType.StockOption) {
            chartView.setWatermark(
                    OrderFormatter.formatSymbol(getActivity(), quote.getSymbol(), true),
                    interval.toUserString(getActivity()).toUpperCase());
        } else {
            chartView.setWatermark(
                    quote.getKey(),
                    interval.toUserString(getActivity()).toUpperCase());
        }
    }

    /**
     * Does nothing without a running task. The old stream stops and its bars are cleared before
     * the label, shading and watermark are redone, so bars of the old interval are not mixed with
     * the new; the same task object then receives the new interval and session type.
     */
    private void reloadChart() {
        if(chartTask != null) {
            chartTask.stop();
            chartView.clearData();
            chartView.setPlotLabel(buildPlotLabel(quote.getKey(), interval));
            updateTradingTimeRange();
            updateWatermark();
            chartTask.setInterval(interval, resolveSessionType());
        }
    }

    private void updatePlotLabel() {
        chartView.setPlotLabel(buildPlotLabel(quote.getKey(), interval));
        updateWatermark();
    }

    /**
     * The tag lookup stops a second dialog from opening while one is showing; the dialog is seeded
     * with the names already active.
     */
    private void showIndicatorSelector() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        if(fm.findFragmentByTag("StringSelectorDialog") == null) {
            AddIndicatorDialog.newInstance(indicators.keySet())
                .show(fm, "StringSelectorDialog");
        }
    }

    /**
     * editedIndicator is set only when a dialog actually opens, so a repeated tap does not
     * retarget an open dialog.
     */
    private void showEditIndicatorDialog(PlotGroupSpec spec) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        if(fm.findFragmentByTag("EditIndicatorDialog") == null) {
            editedIndicator = spec;
            EditIndicatorDialogFragment.newInstance(spec).show(fm, "EditIndicatorDialog");
        }
    }

    /**
     * Logs only differences between the stored settings and the dialog result, so it has to run
     * before those settings are overwritten.
     */
    private void applyChartSettings(OrderDisplaySettings settings, ChartOptionsDialog.ChartOptionsEvent event) {
        if (!settings.getPlotType().equals(event.plotType)) {
            Analytics.logEvent("Symbol Detail Chart Fragment: Change Chart Plot Type");
        }
        if (settings.getTradingRange() != event.tradingRange) {
            Analytics.logEvent(event.tradingRange.getName());
        }
    }

    /**
     * Seeds the dialog with the four stored chart settings; its result comes back as
     * ChartOptionsDialog.ChartOptionsEvent.
     */
    private void showChartOptionsDialog() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        String tag = "ChartOptionsDialog";
        if(fm.findFragmentByTag(tag) == null) {
            OrderDisplaySettings prefs = new OrderDisplaySettings(getActivity());
            ChartOptionsDialog.Builder builder = ChartOptionsDialog.builder();
            builder.setPlotType(prefs.getPlotType());
            builder.setTradingRange(prefs.getTradingRange());
            builder.setDisplayType(prefs.getDisplayType());
            builder.setDisplayScale(prefs.getDisplayScale());
            builder.build().show(fm,tag);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A monitor is started only once an account key is known; otherwise setAccountKey starts
        // it when one arrives.
        if(!StringUtils.isEmpty(accountKey)) {
            if (orderMonitor == null) {
                startOrderMonitor();
            }
        }
        // Restarts the stream after onStop only when the chart is ready and the quote fresh;
        // otherwise setQuote or the ViewHolder handler starts it later.
        if (chartTask == null && quote != null && quote.isFresh() && chartView != null && chartView.isChartReady()) {
            startChartTask();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Both streams stop while the fragment is not started; onStart creates new task and
        // monitor objects.
        stopChartTask();
        stopOrderMonitor();
    }

    /**
     * The chosen interval is saved as the default, so the next onResume's resolveInterval keeps
     * it, then the label, button colors and data follow.
     */
    public void onEvent(IntervalSelectorDialog.IntervalSelectedEvent event) {
        interval = event.interval;
        new OrderDisplaySettings(getActivity()).setDefaultInterval(interval);
        updatePlotLabel();
        setSelectedInterval(interval);
        reloadChart();
    }

    public void onEvent(RetryDialog.RetryEvent event) {
        if(event.tag.equals(RETRY_TAG)) {
            chartTask.retry();
        }
    }

    /**
     * quote is set on the instance and also stored in the arguments, which onCreateView reads back
     * and which outlive recreation.
     */
    public static SymbolDetailChartFragment newInstance(Instrument instrument) {
        final SymbolDetailChartFragment fragment = new SymbolDetailChartFragment();
        fragment.quote = instrument;

        Bundle arguments = new Bundle();
        arguments.putParcelable("currentQuote", instrument);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keys match those written in onSaveInstanceState; absent keys leave interval, accountKey
        // and orders null and fullScreen false.
        if(savedInstanceState != null) {
            interval = savedInstanceState.getParcelable("currentInterval");
            accountKey = savedInstanceState.getString("current_account_key");
            fullScreen = savedInstanceState.getBoolean("isFullScreen");
            orders = savedInstanceState.getParcelableArrayList("currentOrders");
        }

        // Saved indicators fill the map before the chart opens; ChartTaskListener.onOpen2 then
        // attaches them to the task.
        for(PlotGroupSpec spec : new OrderDisplaySettings(getActivity()).getIndicators()) {
            indicators.put(spec.name, spec);
        }

        // setFullScreen returns early while chartView is null; onResume applies fullScreen again
        // once the view exists.
        if(fullScreen) {
            setFullScreen(true);
        }

        // The app theme picks the action-button drawables and the chart theme; any value other
        // than Light or Dark leaves the icon ids at 0 and theme null.
        switch (TSA.preferences.getTheme()) {
            case Light:
                indicatorPillIcon = R.drawable.indicatorpill;
                flaskIcon = R.drawable.ic_flask_light;
                settingsIcon = R.drawable.ic_action_settings_chart_light;
                fullScreenIcon = R.drawable.ic_fullscreen_light;
                drawIcon = R.drawable.ic_chart_draw_light;
                shareIcon = R.drawable.ic_chart_share_light;
                theme = ThemeType.Light;
                break;
            case Dark:
                indicatorPillIcon = R.drawable.indicatorpill;
                flaskIcon = R.drawable.ic_flask;
                settingsIcon = R.drawable.ic_action_settings;
                fullScreenIcon = R.drawable.ic_fullscreen;
                drawIcon = R.drawable.ic_chart_draw;
                shareIcon = R.drawable.ic_chart_share;
                theme = ThemeType.Dark;
                break;
            default:
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if(interval != null) {
            outState.putParcelable("currentInterval", interval);
        }
        if (accountKey != null) {
            outState.putString("current_account_key", accountKey);
        }
        if (orders != null) {
            // Copied because putParcelableArrayList takes an ArrayList and OrdersListener stores a
            // LinkedList.
            outState.putParcelableArrayList("currentOrders", new ArrayList<>(orders));
        }
        outState.putBoolean("isFullScreen", fullScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_symbol_detail_chart, container, false);
        super.attachView(rootView);

        Bundle args = getArguments();
        if(args != null) {
            // Re-reads the quote from the arguments bundle when one was given.
            quote = args.getParcelable("currentQuote");
        }

        chartView = (TSChartView) rootView.findViewById(R.id.symbol_detail_chart);
        drawingToolbar = (ChartDrawingToolbar) rootView.findViewById(R.id.chart_drawing_toolbar);

        // The signal listener turns native chart signals into a NativeSignalErrorEvent.
        chartView.setSignalListener(new SignalListener());
        chartView.setOnTouchListener(new PreviewTouchListener(this));
        chartView.setTheme(theme);

        drawingToolbar = (ChartDrawingToolbar) rootView.findViewById(R.id.chart_drawing_toolbar);

        ImageView intervalSettingsIcon = (ImageView) rootView.findViewById(R.id.interval_settings_icon);
        intervalSettingsIcon.setOnClickListener(new IntervalSettingsClickListener(this));
        intervalScrollView = (HorizontalScrollView) rootView.findViewById(R.id.interval_scroll_view);
        intervalGrid = (LinearLayout) rootView.findViewById(R.id.interval_grid);

        Analytics.logEvent("Symbol Detail Chart Fragment: Page View");
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Expects the result intent to carry an Order2 under "bundle_extra_order"; other
            // result codes are ignored.
            Order2 updatedOrder = (Order2) data.getExtras().get("bundle_extra_order");
            chartView.updateOrder(updatedOrder);
        }
    }

    /**
     * The first argument of setActionButton names the button by its default drawable and the
     * second is the drawable to show; full screen swaps in a cancel icon matching the theme, and
     * leaving it restores the default.
     */
    private void setFullScreen(boolean newFullScreen) {
        if(chartView != null) {
            Log.i(TAG, "Setting chart to full screen: " + newFullScreen);

            if(newFullScreen) {
                if (TSA.preferences.getTheme() == ThemeMode.Light) {
                    chartView.setActionButton(fullScreenIcon, R.drawable.ic_fullscreen_cancel_light);
                } else {
                    chartView.setActionButton(fullScreenIcon, R.drawable.ic_fullscreen_cancel);
                }
            } else {
                chartView.setActionButton(fullScreenIcon, fullScreenIcon);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resolved on every resume so changes to the interval list take effect, and before
        // populateIntervalBar so the matching button is scrolled into view.
        interval = resolveInterval();
        chartView.startChart();
        // The drawable ids in this list are the indices later received by
        // onEvent(TSChartView.IndexHolder).
        chartView.addActionButtons(indicatorPillIcon, Arrays.asList(drawIcon, flaskIcon, shareIcon, settingsIcon, fullScreenIcon));
        setFullScreen(fullScreen);
        applyDrawingData();
        // Hidden on each resume; ToolbarVisibilityRunnable shows it again when drawing mode is
        // toggled on.
        drawingToolbar.setVisibility(View.GONE);

        final OrderDisplaySettings settings = new OrderDisplaySettings(getActivity());
        chartView.setPlotType(settings.getPlotType());

        populateIntervalBar();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Paired with startChart in onResume.
        chartView.stopChart();
    }

    /**
     * greenrobot EventBus runs onEvent on the posting thread, so the toolbar change is handed to
     * the UI thread.
     */
    public void onEvent(TSChartView.DrawingToolHolder holder) {
        final DrawingTool tool = holder.drawingTool;
        getActivity().runOnUiThread(new DrawingToolRunnable(this, tool));
    }

    /**
     * Dispatches by comparing the tapped index with the icon ids set in onCreate, in this order,
     * so the first equal id wins.
     */
    public void onEvent(TSChartView.IndexHolder holder) {
        int index = holder.index;
        if(index == settingsIcon) {
            Analytics.logEvent("Symbol Detail Chart Fragment: Action Button Config Pressed");
            showChartOptionsDialog();
        } else if(index == fullScreenIcon) {
            // The new state is also posted as FullScreenEvent for other subscribers.
            fullScreen = !fullScreen;
            setFullScreen(fullScreen);
            EventBus.getDefault().post(new FullScreenEvent(fullScreen));
        } else if(index == flaskIcon) {
            Analytics.logEvent("Symbol Detail Chart Fragment Chart Listener: Action Button Add Indicator Pressed");
            showIndicatorSelector();
        } else if(index == drawIcon) {
            // Entering drawing mode selects the Select tool and shows the toolbar; leaving it sets
            // DrawingTool.None and hides the toolbar.
            drawingMode = !drawingMode;
            int mode;
            if(drawingMode) {
                chartView.setActionButton(drawIcon, R.drawable.ic_chart_draw_selected);
                chartView.setDrawingTool(DrawingTool.Select);
                mode = View.VISIBLE;
            } else {
                chartView.setActionButton(drawIcon, drawIcon);
                chartView.setDrawingTool(DrawingTool.None);
                mode = View.GONE;
            }
            getActivity().runOnUiThread(new ToolbarVisibilityRunnable(this, mode));
        } else if (index == shareIcon) {
            // The screenshot needs external-storage write access; without it, on Android M and
            // later the permission is requested and onRequestPermissionsResult takes the
            // screenshot once granted, while below M nothing happens.
            if(ProgressDialogs.hasPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                chartView.screenshot();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[] PERMISSIONS_STORAGE = {
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    };
                    final int REQUEST_EXTERNAL_STORAGE = 200;

                    requestPermissions(PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                }
            }
        }
    }

    /**
     * Example: key XYZ with an interval whose user string is "5 Minutes" gives "XYZ (5 Minutes)".
     */
    private String buildPlotLabel(String symbol, ChartInterval interval) {
        return symbol + " (" + interval.toUserString(getActivity()) + ")";
    }

    public void onEvent(TSChartView.NamedTimestamp holder) {
        final String name = holder.name;
        final long timestamp = holder.timestamp;
        getActivity().runOnUiThread(new PendingEventRunnable(this, name, timestamp));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read; an empty array, as for a cancelled request, does nothing.
        if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            chartView.screenshot();
        }
    }

    public void onEvent(TSChartView.TimestampHolder holder) {
        final long timeMillis = holder.timeMillis;
        getActivity().runOnUiThread(new TimestampRunnable(this, timeMillis));
    }

    /**
     * Persists the current drawings and returns to the Select tool.
     */
    public void onEvent(TSChartView.Placeholder placeholder) {
        saveDrawingObjects();
        chartView.setDrawingTool(DrawingTool.Select);
    }

    public void onEvent(TSChartView.DrawingObjectHolder holder) {
        // Checked both before posting and inside the runnable, since the fragment can detach
        // between the two.
        if(isAdded() && getActivity() != null) {
            final DrawingObject object = holder.drawingObject;
            getActivity().runOnUiThread(() -> {
                if (isAdded()) {
                    showDrawingSettings(object);
                }
            });
        }
    }

    private void showDrawingSettings(DrawingObject object) {
        LineOptionsFragment.create(object, object.GetSettings(), false)
                        .show(getActivity().getSupportFragmentManager(), "");
    }

    /**
     * Acts only for this fragment's own chartView and performs the setup setQuote skips while the
     * chart is not ready; the task starts here only for a fresh quote with no task running.
     */
    public void onEvent(TSChartView.ViewHolder holder) {
        View chart = holder.view;
        if(chart == chartView && isAdded() && quote != null) {
            updatePlotLabel();
            applyDrawingData();
            chartView.setOrders(orders);

            if (quote.isFresh()) {
                chartView.setDisplayType(quote.precisionCode, new Decimal(quote.minMove));
                updateTradingTimeRange();
                if (isAdded() && chartTask == null) {
                    startChartTask();
                }
            }
        }
    }

    /**
     * Price tap on the chart, tested in order: preview mode, crypto symbol, no account yet,
     * tradable instrument; the first match decides and the last branch falls back to the account
     * selector.
     */
    public void onEvent(TSChartView.DecimalHolder holder) {
        if(!isAdded() || getActivity() == null) {
            return;
        }
        if ( TSA.globalPreferences.isPreviewMode()) {
            PreviewModeDialog.newInstance().show( getActivity().getSupportFragmentManager(), "" );
        } else if (FeatureFlags.isCryptoTradingEnabled(requireContext())
                && CryptoDialogHelper.isSymbolStored(quote.symbol)
                && TSA.globalPreferences.isCryptoEnabled()) {
            CryptoDialogHelper.showForLocation(getActivity(), CryptoDialogHelper.LocationTag.TradeButton);
        } else if (StringUtils.isEmpty(accountKey)) {
            Toast.makeText(getActivity(), getString(R.string.retrieving_accounts), Toast.LENGTH_SHORT).show();
        } else if ( quote.isTradable2() ) {
            Analytics.logEvent("Chart: Trade Button Pressed");
            TradeActivity.Builder launcher = TradeActivity.newBuilder( 0 );
            launcher.setOrigin( QuoteSource.Chart );
            launcher.setInstrument( quote );
            // The tapped price from the chart's Decimal prefills the trade screen as a string.
            launcher.setPrice( holder.decimal.ToString() );
            launcher.start( requireContext() );
        } else {
            getActivity().runOnUiThread(new AccountSelectRunnable(this));
        }
    }

    public void onEvent(TSChartView.LabelHolder holder) {
        getActivity().runOnUiThread(new LabelRunnable(this, holder));
    }

    public void onEvent(TSChartView.PlotValue holder) {
        if(!isAdded() || getActivity() == null) {
            return;
        }

        if ( TSA.globalPreferences.isPreviewMode()) {
            PreviewModeDialog.newInstance().show( getActivity().getSupportFragmentManager(), "" );
        } else {
            // holder.name is the dragged order's id, looked up among the orders shown on the
            // chart.
            Order2 order = Order2.findByOrderId(orders, holder.name);
            // Only unmanaged orders can be replaced from the chart; others get an error toast and
            // no trade screen.
            if ( ! order.isUnmanaged() ) {
                Toast.makeText( getActivity(), R.string.advanced_options_replace_error, Toast.LENGTH_LONG ).show();
            } else if(isOrderPriceValid(holder, order)) {
                TradeActivity.Builder launcher = TradeActivity.newBuilder( 1 );
                launcher.setOrder( order );
                launcher.setOrigin( QuoteSource.Chart );
                launcher.setInstrument( quote );
                launcher.setPrice( holder.value.ToString() );
                launcher.start( requireContext() );
            } else {
                // Posted to a Handler, so the dialog opens after the current event finishes; the
                // fragment is checked again because it may detach in between.
                new Handler().post(() -> {
                    if (isAdded() && getActivity() != null) {
                        ConfirmationDialogs.Builder builder = new ConfirmationDialogs.Builder(
                                getString(R.string.trailing_stop_invalid_value_title),
                                getString(R.string.trailing_stop_invalid_value_message)
                        );
                        builder.setAcceptText(getString(R.string.ok));
                        builder.build().show(getActivity().getSupportFragmentManager(), null);
                        // redraw the orders on the chart
                        chartView.setOrders(orders);
                    }
                });

            }
        }
    }

    /**
     * Non-trailing orders are always valid. For trailing ones a buy is invalid when
     * ProgressDialogs.isLessThan(quote.lastPrice, newPrice) holds and a sell is invalid when
     * isLessThan(newPrice, quote.lastPrice) holds; the new price is parsed from the chart's
     * Decimal string.
     */
    private boolean isOrderPriceValid(TSChartView.PlotValue holder, Order2 order) {
        boolean validPrice = true;
        if(order.getOrderType().isTrailing()) {
            BigDecimal orderPrice = new BigDecimal(holder.value.ToString());
            TradingOrderType orderType = OrderAction.Companion.toTradingOrderType(order.getTradeAction());
            if(orderType == TradingOrderType.Buy && ProgressDialogs.isLessThan( quote.lastPrice, orderPrice)) {
                validPrice = false;
            } else if(orderType == TradingOrderType.Sell && ProgressDialogs.isLessThan(orderPrice, quote.lastPrice)) {
                validPrice =  false;
            }
        }
        return validPrice;
    }

    /**
     * holder.text is the screenshot's file path; the authority is the package name plus
     * ".provider", which must match a FileProvider declared in the manifest or getUriForFile
     * throws IllegalArgumentException.
     */
    public void onEvent(TSChartView.TextHolder holder) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        File file = new File(holder.text);
        Uri fileUri = FileProvider.getUriForFile(requireContext(), requireContext().getApplicationContext().getPackageName() + ".provider", file);
        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
        intent.setType("image/png");
        startActivity(Intent.createChooser(intent, getString(R.string.share_chart)));
    }

    /**
     * The title is the indicator name; a title not in the map passes null to the edit dialog
     * helper.
     */
    public void onEvent(TSChartView.TitleHolder holder) {
        Analytics.logEvent("Symbol Detail Chart Fragment Chart Listener: Indicator Button Pressed");
        showEditIndicatorDialog(indicators.get(holder.title));
    }

    /**
     * Example: current {A, B} and selected {B, C} give added {C} and removed {A}; A is removed
     * before C is added. current is a live view of the map's keys, so both diffs are built before
     * any removal changes it.
     */
    public void onEvent(AddIndicatorDialog.SelectionResult event) {
        Set<String> current = indicators.keySet();
        Set<String> added = new TreeSet<>(event.selectedKeys);
        added.removeAll(current);
        Set<String> removed = new TreeSet<>(current);
        removed.removeAll(event.selectedKeys);

        if(!added.isEmpty() || !removed.isEmpty()) {

            String[] removedNames = new String[removed.size()];
            removedNames = removed.toArray(removedNames);
            for (String name : removedNames) {
                removeIndicator(name);
            }

            for (String name : added) {
                PlotGroupSpec spec = new PlotGroupSpec(findIndicatorDefinition(name));
                addIndicator(spec);
            }

            // Saved only when something changed, with the map's final contents.
            new OrderDisplaySettings(getActivity()).saveIndicators(indicators.values());
            Analytics.logEvent("Symbol Detail Chart Fragment Add Indicator Dialog: Indicator Saved");
        }
    }

    /**
     * Linear search of the session's indicator catalogue by name; returns null when no definition
     * matches.
     */
    private PlotGroupSpec findIndicatorDefinition(String name) {
        for (PlotGroupSpec definition : TSA.session.getIndicators().getItems()) {
            if (definition.name.equals(name)) {
                return definition;
            }
        }
        return null;
    }

    private void saveDrawingObjects() {
        TSA.preferences.setChartDrawings(quote.getSymbol(), chartView.getDrawingObjectData());
    }

    public void onEvent(ConfirmationDialogs.DialogClosedEvent event) {
        // Acts only on the dialog tagged by onEvent(DeleteDrawingsEvent) and only when resId is 0.
        if("delete_objects_tag".equals(event.text) && event.resId == 0) {
            chartView.deleteAllDrawings();
            chartView.setDrawingTool(DrawingTool.Select);
            drawingToolbar.resetSelection();
        }
    }

    /**
     * Only asks for confirmation; the deletion happens in
     * onEvent(ConfirmationDialogs.DialogClosedEvent) when the tag comes back.
     */
    public void onEvent(ChartDrawingToolbar.DeleteDrawingsEvent event) {
        if(chartView != null) {
            ConfirmationDialogs.Builder builder = new ConfirmationDialogs.Builder(
                    getString(R.string.delete_drawings),
                    getString(R.string.delete_drawing_confirmation));
            builder.setTag("delete_objects_tag");
            builder.setAcceptText(getString(R.string.delete));
            builder.setDeclineText(getString(R.string.cancel));
            builder.build().show(getActivity().getSupportFragmentManager(), null);
        }
    }

    public void onEvent(ChartDrawingToolbar.ToolSelectedEvent event) {
        if(chartView != null) {
            chartView.setDrawingTool(event.tool);
        }
    }

    /**
     * Saves the map, then rebuilds editedIndicator in the view and the task through
     * updateIndicator.
     */
    public void onEvent(EditIndicatorDialogFragment.NameHolder event) {
        new OrderDisplaySettings(getActivity()).saveIndicators(indicators.values());
        updateIndicator(editedIndicator);
    }

    /**
     * Removes the named indicator from the map, view and task, then saves the reduced map.
     */
    public void onEvent(EditIndicatorDialogFragment.IndicatorHolder event) {
        OrderDisplaySettings settings = new OrderDisplaySettings(getActivity());
        settings.saveIndicators(indicators.values());
        removeIndicator(event.indicator.name);
        settings.saveIndicators(indicators.values());
    }

    /**
     * Redraws the chart and persists the drawing data as it now stands.
     */
    public void onEvent(LineOptionsFragment.DiscardEvent event) {
        chartView.invalidateChart();
        saveDrawingObjects();
    }

    /**
     * Reloads this symbol's drawings from preferences into the chart.
     */
    public void onEvent(LineOptionsFragment.UpdateEvent event) {
        applyDrawingData();
    }

    /**
     * applyChartSettings runs before any setting is written, so it still sees the old values.
     */
    public void onEvent(ChartOptionsDialog.ChartOptionsEvent event) {
        final OrderDisplaySettings settings = new OrderDisplaySettings(getActivity());
        applyChartSettings(settings, event);
        settings.setPlotType(event.plotType);
        // Compared with the effective session type, so for a regular-only asset choosing Regular
        // causes no reload and leaves the stored range alone; the range is written before
        // reloadChart so the reload reads the new one.
        if (resolveSessionType() != event.tradingRange) {
            settings.setTradingRange(event.tradingRange);
            reloadChart();
            applyDrawingData();
        }
        settings.setDisplayType(event.displayType);
        settings.setDisplayScale(event.displayScale);
        if (!chartView.plotType.equals(event.plotType)) {
            chartView.setPlotType(event.plotType);
        }

        // Orders are redrawn after any option change, including a plot type switch.
        chartView.setOrders(orders);
    }

    @Override
    public Instrument getQuote() {
        return quote;
    }

    /**
     * False while the view is missing or still initializing; setQuote uses it to decide whether to
     * defer setup to the ViewHolder handler.
     */
    private boolean isChartReady() {
        return chartView != null && chartView.isChartReady();
    }

    /**
     * Posted each time the full-screen button toggles, carrying the new state.
     */
    public static class FullScreenEvent {
        public final boolean fullScreen;

        public FullScreenEvent(boolean fullScreen) {
            this.fullScreen = fullScreen;
        }
    }

    /**
     * Message is the localized native-signal text with the numeric signal code appended.
     */
    public static class NativeSignalErrorEvent {
        public final String message;

        public NativeSignalErrorEvent(String message) {
            this.message = message;
        }
    }

    /**
     * Logs the native signal and reposts it on EventBus as a NativeSignalErrorEvent.
     */
    private class SignalListener implements TSChartView.SignalListener {
        @Override
        public void onSignal(int code) {
            Analytics.logEvent("Symbol Detail Chart Fragment Signal Listener: On Native Error");
            EventBus.getDefault().post(new NativeSignalErrorEvent(getString(R.string.native_signal_caught) + code));
        }
    }

    private class OrdersListener implements OrderMonitor.Listener {

        /**
         * Keeps orders that are not market orders, match the quote's normalized symbol and have
         * fewer than two legs. Example: a limit order on this symbol is kept, a two-leg spread on
         * it is dropped. The filtered list replaces orders wholesale.
         */
        @Override
        public void onOrdersChanged(List<Order2> orders) {
            List<Order2> result = new LinkedList<>();
            for (Order2 order : orders) {
                if (order.getOrderType() != OrderType.Market &&
                        OrderFormatter.normalizeSymbol(quote.getSymbol()).equals(order.getSymbol()) &&
                                order.getLegs().length < 2) {
                    result.add(order);
                }
            }
            SymbolDetailChartFragment.this.orders = result;
            chartView.setOrders(SymbolDetailChartFragment.this.orders);
        }

        /**
         * Order stream errors are ignored here.
         */
        @Override
        public void onOrderError(StreamErrors.ErrorCode code, String message) {
        }
    }

    /**
     * Every callback returns early with an analytics warning when the fragment is not added, since
     * the task may report after detachment.
     */
    private class ChartTaskListener implements ChartTask.Listener {

        /**
         * The caller's method name is sent as the analytics parameter value.
         */
        private void reportWarning(String methodName) {
            HashMap<String, String> params = new HashMap<>();
            params.put("Event Arg: Event When Not Resumed", methodName);
            Analytics.logEvent("Symbol Detail Chart Fragment Chart Task Listener: Warning", params);
        }

        @Override
        public void onOpen2() {
            if(!isAdded()) {
                reportWarning("ChartTaskListener: onOpen()");
                return;
            }

            Analytics.logEvent("Symbol Detail Chart Fragment Chart Task Listener: On Open");

            // Attach all the indicators if possible
            for(PlotGroupSpec spec : indicators.values()) {
                Analytics.logEvent("Symbol Detail Chart Fragment Chart Task Listener: Indicator Added");
                addIndicator(spec);
            }
        }

        @Override
        public void onChartUpdate2(BarChart tick) {
            if(!isAdded()) {
                reportWarning("ChartTaskListener:onChartUpdate()");
                return;
            }

            // The tick time passes through Joda's local date-time fields, so the millis depend on
            // Joda's and the JVM's default time zones.
            long timestamp = new DateTime(tick.dateTime).toLocalDateTime().toDate().getTime();
            chartView.setData(timestamp, tick.open, tick.high, tick.low, tick.close);

            // Marker ticks force a redraw; other ticks only add data.
            if(tick.marker) {
                chartView.invalidateChart();
            }
        }

        @Override
        public void onIndicatorUpdate2(String name, String plotName, long timestamp, String value) {
            if (!isAdded()) {
                reportWarning("ChartTaskListener:onIndicatorUpdate()");
                return;
            }

            long plottedDate = new DateTime(timestamp).toLocalDateTime().toDate().getTime();
            chartView.setData(name, plotName, plottedDate, value);
        }

        @Override
        public void onIndicatorDataUpdate(String name, String plotName, long timestamp, String value, String close) {
            if (!isAdded()) {
                reportWarning("ChartTaskListener:onIndicatorUpdate()");
                return;
            }

            long plottedDate = new DateTime(timestamp).toLocalDateTime().toDate().getTime();
            chartView.setData(name, plotName, plottedDate, value, close);
        }

        @Override
        public void onIndicatorAdded2( PlotGroupSpec spec) {
            if (!isAdded()) {
                reportWarning("ChartTaskListener:onIndicatorAdded()");
                return;
            }

            Analytics.logEvent("Symbol Detail Chart Fragment Chart Task Listener: Indicator Added");
        }

        @Override
        public void onIndicatorHistoryFinished2() {
            if (!isAdded()) {
                reportWarning("ChartTaskListener:onIndicatorHistoryFinished()");
                return;
            }

            chartView.invalidateChart();
            Log.i(TAG, "onIndicatorHistoryFinished");
        }

        @Override
        public void onChartHistoryFinished2() {
            if (!isAdded()) {
                reportWarning("ChartTaskListener:onChartHistoryFinished()");
                return;
            }

            chartView.invalidateChart();
            Log.i(TAG, "onChartHistoryFinished");
        }

        @Override
        public void onError3(StreamErrors.ErrorCode code, String message) {
            if (!isAdded()) {
                reportWarning("ChartTaskListener:onError()");
                return;
            }

            Analytics.logEvent("Symbol Detail Chart Fragment Chart Task Listener: On Error");
            // RETRY_TAG goes with the error so a retry from the resulting dialog comes back to
            // onEvent(RetryDialog.RetryEvent).
            if(isAdded()) {
                getErrorHandler().onResult(code, message, RETRY_TAG);
            }
        }
    }

    /**
     * Package-level accessors let other classes in this package read and change the interval;
     * applyInterval updates the label and button colors but neither saves the default nor reloads,
     * which reloadChartOf does separately.
     */
    static ChartInterval getInterval(SymbolDetailChartFragment fragment) {
        return fragment.interval;
    }

    static void applyInterval(SymbolDetailChartFragment fragment, ChartInterval interval) {
        fragment.interval = interval;
        fragment.updatePlotLabel();
        fragment.setSelectedInterval(interval);
    }

    static void reloadChartOf(SymbolDetailChartFragment fragment) {
        fragment.reloadChart();
    }

    static void applyDrawingDataOf(SymbolDetailChartFragment fragment) {
        fragment.applyDrawingData();
    }

    /**
     * Holds the fragment weakly so a button listener does not keep it reachable.
     */
    private static class IntervalClickListener implements View.OnClickListener {
        private final ChartInterval interval;
        private final WeakReference<SymbolDetailChartFragment> fragmentRef;

        IntervalClickListener(SymbolDetailChartFragment fragment, ChartInterval interval) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.interval = interval;
        }

        @Override
        public void onClick(View v) {
            Analytics.logEvent("Symbol Detail Chart Fragment: On Interval Click");
            SymbolDetailChartFragment fragment = fragmentRef.get();

            if(fragment == null) {
                return;
            }

            // Save interval as the default
            fragment.interval = interval;
            new OrderDisplaySettings(fragment.getActivity()).setDefaultInterval(interval);
            // Same sequence as onEvent(IntervalSelectorDialog.IntervalSelectedEvent): label,
            // button colors, then reload.
            fragment.updatePlotLabel();
            fragment.setSelectedInterval(interval);
            fragment.reloadChart();
        }
    }

    private static class IntervalSettingsClickListener implements View.OnClickListener {
        private final WeakReference<SymbolDetailChartFragment> fragmentRef;

        IntervalSettingsClickListener(SymbolDetailChartFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onClick(View v) {
            Analytics.logEvent("Symbol Detail Chart Fragment: Interval Settings Icon Pressed");
            SymbolDetailChartFragment fragment = fragmentRef.get();

            if(fragment == null) {
                return;
            }

            // The tag lookup prevents a second selector dialog from opening over one already
            // shown.
            FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
            String tag = IntervalSelectorDialog.TAG;
            IntervalSelectorDialog dialog = (IntervalSelectorDialog) fragmentManager.findFragmentByTag(tag);

            if(dialog == null) {
                IntervalSelectorDialog.create().show(fragmentManager, tag);
            }
        }
    }

    private static class ScrollToIntervalRunnable implements Runnable {
        private final View btn;
        private final WeakReference<SymbolDetailChartFragment> fragmentRef;

        ScrollToIntervalRunnable(SymbolDetailChartFragment fragment, View btn) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.btn = btn;
        }

        @Override
        public void run() {
            SymbolDetailChartFragment fragment = fragmentRef.get();
            if(fragment == null) {
                return;
            }

            HorizontalScrollView intervalScrollView = fragment.intervalScrollView;
            // Example: button left 400, current scroll 50 gives dx 250, so after scrolling the
            // button sits 100 units from the visible left edge.
            int dx = btn.getLeft()-intervalScrollView.getScrollX()-100; // Position 100 units to the right
            intervalScrollView.scrollBy(dx, 0);
        }
    }

    private static class DrawingToolRunnable implements Runnable {
        private final DrawingTool tool;
        private final WeakReference<SymbolDetailChartFragment> fragmentRef;

        DrawingToolRunnable(SymbolDetailChartFragment fragment, DrawingTool tool) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.tool = tool;
        }

        @Override
        public void run() {
            SymbolDetailChartFragment fragment = fragmentRef.get();
            if(fragment == null) {
                return;
            }

            ChartDrawingToolbar drawingToolbar = fragment.drawingToolbar;
            if(drawingToolbar != null) {
                drawingToolbar.setSelectedTool(tool);
            }
        }

    }

    private static class ToolbarVisibilityRunnable implements Runnable {
        private final int mode;
        private final WeakReference<SymbolDetailChartFragment> fragmentRef;

        ToolbarVisibilityRunnable(SymbolDetailChartFragment fragment, int mode) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.mode = mode;
        }

        @Override
        public void run() {
            SymbolDetailChartFragment fragment = fragmentRef.get();
            if(fragment == null) {
                return;
            }

            ChartDrawingToolbar toolbar = fragment.drawingToolbar;
            // Showing also syncs the toolbar's selection with the chart's current tool; with
            // chartView null a VISIBLE request does nothing.
            if(mode == View.VISIBLE && (fragment.chartView != null)) {
                toolbar.setVisibility(View.VISIBLE);

                toolbar.setSelectedTool(fragment.chartView.getDrawingTool());
            } else if(mode == View.GONE){
                toolbar.setVisibility(View.GONE);
            }
        }

    }

    private static class AccountSelectRunnable implements Runnable {
        private final WeakReference<SymbolDetailChartFragment> fragmentRef;

        AccountSelectRunnable(SymbolDetailChartFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            SymbolDetailChartFragment fragment = fragmentRef.get();
            if(fragment == null) {
                return;
            }

            // The dialog object is built each time but shown only when none with its tag is
            // present.
            AccountSelectDialog dialog = AccountSelectDialog.instantiate(fragment);
            FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
            if(fragmentManager.findFragmentByTag(AccountSelectDialog.TAG) == null) {
                dialog.show(fragmentManager, AccountSelectDialog.TAG);
            }
        }

    }

    private static class TimestampRunnable implements Runnable {
        private final WeakReference<SymbolDetailChartFragment> fragmentRef;
        private final long timeMillis;

        TimestampRunnable(SymbolDetailChartFragment fragment, long timeMillis) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.timeMillis = timeMillis;
        }

        @Override
        public void run() {
            SymbolDetailChartFragment fragment = fragmentRef.get();
            if(fragment == null) {
                return;
            }

            // Formats in the New York time zone with day name, day, month, year and a 12-hour
            // clock with AM/PM, using the default locale.
            final SimpleDateFormat format1 = new SimpleDateFormat("EEE, d MMM yyyy h:mm:ss a");
            format1.setTimeZone(TimeZone.getTimeZone("America/New_York"));

            final AlertDialog dialog = new AlertDialog.Builder(fragment.getActivity())
                    .setTitle("Timestamp")
                    .setMessage(format1.format(timeMillis))
                    .create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    private static class PendingEventRunnable implements Runnable {
        private final String name;
        private final long timestamp;
        private final WeakReference<SymbolDetailChartFragment> fragmentRef;

        PendingEventRunnable(SymbolDetailChartFragment fragment, String name, long timestamp) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.name = name;
            this.timestamp = timestamp;
        }

        @Override
        public void run() {
            SymbolDetailChartFragment fragment = fragmentRef.get();
            if(fragment == null) {
                return;
            }

            final SimpleDateFormat format1 = new SimpleDateFormat("EEE, d MMM yyyy h:mm:ss a");
            format1.setTimeZone(TimeZone.getTimeZone("America/New_York"));

            // Same format and zone as TimestampRunnable, titled with the event name from the
            // chart.
            final AlertDialog dialog = new AlertDialog.Builder(fragment.getActivity())
                    .setTitle(name)
                    .setMessage(format1.format(timestamp))
                    .create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    private static class LabelRunnable implements Runnable {
        private final WeakReference<SymbolDetailChartFragment> fragmentRef;
        private final TSChartView.LabelHolder holder;

        LabelRunnable(SymbolDetailChartFragment fragment, TSChartView.LabelHolder holder) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.holder = holder;
        }

        @Override
        public void run() {
            SymbolDetailChartFragment fragment = fragmentRef.get();
            if(fragment == null) {
                return;
            }

            // Shows the chart label's text in a dismissable dialog.
            final AlertDialog dialog = new AlertDialog.Builder(fragment.getActivity())
                    .setTitle("Label")
                    .setMessage(holder.label)
                    .create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }
}

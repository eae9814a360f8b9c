/*
 * Runs the chart's two streams side by side and forwards their callbacks to one Listener.
 * configure must come before start, which resets the state flags, fetches BARS_BACK bars and
 * connects the indicator manager. stop cancels the bar fetch and resets the manager, while retry
 * and setInterval are a stop followed by a start. Both inner listeners drop every callback while
 * running is false, so nothing arriving after stop is passed on. Indicator values arrive keyed by
 * title and are renamed through names before they reach the Listener.
 */
package unnamed;

import android.content.Context;

import com.ralnobex.network.response.ChartInterval;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Feeds a chart: streams its bars (BarChartStreamRequest) and its server-side indicators
 * (IndicatorStreamTaskManager), and reports both to a Listener.
 */
public class ChartTask {
    public static final String TAG = LogHelper.makeTag(ChartTask.class);

    /** Bars asked for on each (re)load; also the bars back of each indicator job. */
    public static final int BARS_BACK = 300;

    public interface Listener {
        void onOpen2();
        void onChartUpdate2(BarChart tick);
        void onIndicatorUpdate2(String name, String plotName, long timestamp, String value);
        void onIndicatorDataUpdate(String name, String plotName, long timestamp, String value, String close);
        void onIndicatorAdded2(PlotGroupSpec spec);
        void onIndicatorHistoryFinished2();
        void onChartHistoryFinished2();
        void onError3(StreamErrors.ErrorCode code, String message);
    }

    private final Context context;
    private final IndicatorStreamTaskManager indicatorManager = new IndicatorStreamTaskManager();
    /** The chart knows an indicator by its name, the manager by its title: the name of each title added. */
    private final Map<String, String> names = new ConcurrentHashMap<>();
    private BarChartStreamRequest barRequest;
    private String symbol;
    private ChartInterval interval;
    private SessionType sessionType;
    private String userName;
    private Listener listener;
    /**
     * Set by the first onReady after a start, so onOpen2 fires once per start; start clears it.
     */
    private boolean opened;
    private boolean running;
    /** The job set's stream has ended (END: it had no jobs); jobs added since are streamed on a new one. */
    private boolean streamEnded;

    public ChartTask(Context context) {
        this.context = context;
    }

    public void configure(String symbol, ChartInterval interval, SessionType sessionType, String userName, Listener listener) {
        this.symbol = symbol;
        this.interval = interval;
        this.sessionType = sessionType;
        this.userName = userName;
        this.listener = listener;
    }

    /**
     * The flags are cleared before any request begins, so callbacks of this run see a fresh state.
     */
    public void start() {
        running = true;
        opened = false;
        streamEnded = false;
        barRequest = new BarChartStreamRequest();
        barRequest.fetch(context, symbol, interval, sessionType, BARS_BACK, new BarListener());
        indicatorManager.configure(context, userName, symbol, interval, sessionType, new IndicatorListener());
        indicatorManager.connect();
    }

    /**
     * running is dropped first, so any callback still arriving from the old requests is ignored.
     */
    public void stop() {
        running = false;
        if (barRequest != null) {
            barRequest.cancel();
            barRequest = null;
        }
        indicatorManager.reset();
    }

    public void retry() {
        stop();
        start();
    }

    /**
     * The new values are stored before the restart, so start fetches with them.
     */
    public void setInterval(ChartInterval interval, SessionType sessionType) {
        this.interval = interval;
        this.sessionType = sessionType;
        stop();
        start();
    }

    /**
     * ConcurrentHashMap takes no null key or value, so a spec with a null title or name throws
     * here before the manager sees it.
     */
    public void addIndicator(PlotGroupSpec spec) {
        names.put(spec.title, spec.name);
        indicatorManager.addIndicator(spec, BARS_BACK);
    }

    /**
     * Looks for the first registered entry whose request carries this name and hands its title to
     * subscribeSymbol. A name with no entry does nothing.
     */
    public void removeIndicator(String name) {
        // the manager keys its indicators by title
        for (IndicatorStreamTaskManager.IndicatorRegistry.IndicatorEntry entry : indicatorManager.registry.values()) {
            if (entry.getRequest().name.equals(name)) {
                indicatorManager.subscribeSymbol(entry.getRequest().title);
                return;
            }
        }
    }

    private class BarListener implements BarChartStreamRequest.StreamListener {
        @Override
        public void onStreamUpdate() {
            if (running) {
                listener.onChartHistoryFinished2();
            }
        }

        @Override
        public void onClose() {
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onFailure(StreamErrors.ErrorCode errorCode, String message) {
            if (running) {
                listener.onError3(errorCode, message);
            }
        }

        @Override
        public void onResult(BarChart bar) {
            // A null bar is skipped rather than forwarded.
            if (running && bar != null) {
                listener.onChartUpdate2(bar);
            }
        }
    }

    private class IndicatorListener implements IndicatorStreamTaskManager.Listener {
        @Override
        public void onReady() {
            streamEnded = true;
            // the manager re-adds its own indicators on a reconnect; the chart adds them once
            if (running && !opened) {
                opened = true;
                listener.onOpen2();
            }
        }

        @Override
        public void onFailure(StreamErrors.ErrorCode errorCode, String error) {
            if (running) {
                listener.onError3(errorCode, error);
            }
        }

        @Override
        public void onSymbol(String symbol) {
            // The manager's onSymbol is reported as the end of the indicator history.
            if (running) {
                listener.onIndicatorHistoryFinished2();
            }
        }

        @Override
        public void onRequest(PlotGroupSpec request) {
            if (running) {
                // Once the last stream has ended, a new indicator needs a fresh stream, opened
                // before the Listener hears of the indicator. The flag is cleared first, so later
                // requests reuse that stream until onReady marks it ended again.
                if (streamEnded) {
                    streamEnded = false;
                    indicatorManager.openStream();
                }
                listener.onIndicatorAdded2(request);
            }
        }

        @Override
        public void onIndicator(String symbol, String eventType, long timestamp, String valueString) {
            if (running) {
                // Translates the title back to the chart's name. A title never added passes
                // through as it is, so an unknown key X is reported as X.
                listener.onIndicatorUpdate2(names.getOrDefault(symbol, symbol), eventType, timestamp, valueString);
            }
        }

        @Override
        public void onIndicatorWithCloud(String symbol, String plotType, long timestamp, String plotName, String valueString) {
            if (running) {
                // Renamed the same way as in onIndicator.
                listener.onIndicatorDataUpdate(names.getOrDefault(symbol, symbol), plotType, timestamp, plotName, valueString);
            }
        }
    }
}

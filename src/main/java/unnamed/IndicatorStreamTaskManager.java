/*
 * Coordinates streaming requests for chart indicators and keeps a registry that maps the server's
 * stream ids back to indicator titles. configure must run first. resume then either calls connect,
 * which starts the job-set request, or re-sends the auth token to subscribed tasks. openStream
 * starts the indicator stream, whose events arrive in StreamCallback. When that stream reports
 * onComplete, the manager is running: it re-adds every registered indicator, and only from then on
 * do addIndicator, subscribeSymbol and restoreIndicator act. A close resets the session and
 * reconnects, while a failure resets it and reports the error.
 */
package unnamed;

import android.content.Context;

import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.network.AddIndicatorTask;
import com.ralnobex.network.response.ChartInterval;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IndicatorStreamTaskManager {

    public static final String TAG = LogHelper.makeTag(IndicatorStreamTaskManager.class);

    public interface Listener {
        void onReady();
        void onFailure(StreamErrors.ErrorCode errorCode, String error);
        void onSymbol(String symbol);
        void onRequest(PlotGroupSpec request);
        void onIndicator(String symbol, String eventType, long timestamp, String valueString);
        void onIndicatorWithCloud(String symbol, String plotType, long timestamp, String plotName, String valueString);
    }

    /**
     * Created by connect; reset cancels it and sets it to null.
     */
    public JobSetsRequest stream;
    public JobSetRequest indicatorStream;

    public Context context;
    public String accountId;
    public String sessionKey;
    /**
     * Null means no stream session. resume uses this to choose between a full connect and
     * re-sending the token. reset, onClose and onFailure clear it.
     */
    public String streamToken;

    public ChartInterval interval;
    public SessionType filter;

    public Listener listener;
    /**
     * Holds every add or subscribe task that was started, so reset can cancel them all. reset is
     * the only place that empties it.
     */
    public final Set<BaseRequest2> activeTasks = new HashSet<>();
    /**
     * When a stream token exists, resume hands each of these the current auth token.
     */
    public final Set<BaseRequest2> subscribedTasks = new HashSet<>();

    /**
     * Source of per-session stream ids. It goes back to 0 on reset, close and failure, so after a
     * reconnect onComplete registers every indicator again under fresh ids counted from "1".
     */
    public int requestCounter;
    /**
     * Set to true only in onComplete. The add, subscribe and restore calls return at once while it
     * is false.
     */
    public boolean running = false;
    public final StreamCallback streamCallback = new StreamCallback();

    public static Set<BaseRequest2> getActiveTasks(IndicatorStreamTaskManager manager) {
        return manager.activeTasks;
    }

    public static Set<BaseRequest2> getSubscribedTasks(IndicatorStreamTaskManager manager) {
        return manager.subscribedTasks;
    }

    public static Listener getListener(IndicatorStreamTaskManager manager) {
        return manager.listener;
    }
    public final IndicatorRegistry registry = new IndicatorRegistry();

    public void resume() {
        if (streamToken == null) {
            connect();
        } else {
            for (BaseRequest2 task : subscribedTasks) {
                task.onMessage(TSA.session.getAuthToken());
            }
        }
    }

    /**
     * Starts the indicator stream with the current stream token.
     */
    public final void openStream() {
        // Reads streamToken at call time, so the token must be set before this runs. Stream events
        // are delivered to streamCallback.
        indicatorStream = PositionsRequests.getStudyCache();
        indicatorStream.request(context, streamToken, streamCallback);
        indicatorStream.start();
    }

    /**
     * Configures and starts the job set stream.
     */
    public void connect() {
        // The check on listener means configure must run before connect.
        ThemeAttrs.check(listener != null);

        stream = PositionsRequests.getQuoteCache();
        stream.configure(accountId, new JobSetsCallback(this));
        // Like every task in this class, the request is started by handing it the current auth
        // token.
        stream.onMessage(TSA.session.getAuthToken());
    }


    /**
     * Sets the parameters used by the streams and tasks.
     */
    public void configure(Context context, String accountId, String sessionKey, ChartInterval interval, SessionType filter,
                          Listener listener) {
        this.context = context;
        this.accountId = accountId;
        this.sessionKey = sessionKey;
        this.interval = interval;
        this.filter = filter;
        this.listener = listener;
    }

    /**
     * Clears the session state and cancels all streams and tasks, but keeps the parameters from
     * configure. The registry is emptied too, so indicators have to be added again.
     */
    public void reset() {
        running = false;
        streamToken = null;
        requestCounter = 0;

        if (this.stream != null) {
            this.stream.cancel();
            this.stream = null;
        }

        if (this.indicatorStream != null) {
            this.indicatorStream.cancel();
            this.indicatorStream = null;
        }

        for (BaseRequest2 task : activeTasks) {
            task.cancel();
        }

        activeTasks.clear();

        registry.clear();
    }

    public void addIndicator(PlotGroupSpec request, int position) {
        if (!running) {
            return;
        }

        // The id is registered before the task starts, so updates carrying it can be mapped to the
        // title. For example, the first indicator after the stream opens gets "1", and idLookup
        // maps "1" to its title.
        String streamId = nextRequestId();
        registry.putIndicator(request, streamId, position);

        AddIndicatorTask task = PositionsRequests.getAddIndicatorTask();
        activeTasks.add(task);
        task.setParameters(accountId, streamToken, streamId, sessionKey, interval, position, request, filter, new AddIndicatorCallback(this, task, request));
        task.onMessage(TSA.session.getAuthToken());
    }

    public void subscribeSymbol(String symbol) {
        if (!running) {
            return;
        }

        // symbol must be a registered title; otherwise keysById has no entry and getRelatedIds
        // throws NullPointerException. The primary id and any secondary id are joined, as in
        // "3,7", in whatever order the HashSet iterates.
        String streamId = StringUtils.join(",", registry.getRelatedIds(symbol));

        // The indicator is removed from the registry before the job request is sent, so later
        // updates for its ids are dropped.
        registry.removeIndicator(symbol);

        JobsetJobRequest task = PositionsRequests.getOrderCache();
        activeTasks.add(task);
        task.configure(streamToken, streamId, accountId, new JobsetJobCallback(this, task));
        task.onMessage(TSA.session.getAuthToken());
    }

    public void restoreIndicator(String streamId, int jitter, long lastBarTimestamp) {
        if (!running) {
            return;
        }

        // Entries are keyed by request title, so streamId is matched as a title. The restore
        // happens only when the entry is closed and has no attached stream, because isReady is
        // true whenever the entry is open or has a stream.
        boolean isActive = registry.hasIndicator(streamId) && !registry.isReady(streamId);
        if (isActive) {
            // jitter is passed on as the task's position.
            addIndicatorWithTimestamp(registry.getIndicator(streamId), jitter, lastBarTimestamp);
        }
    }

    public final String nextRequestId() {
        // The counter is incremented before it is formatted, so the first id after a reset is "1".
        requestCounter++;
        return Integer.toString(requestCounter);
    }

    public final void addIndicatorWithTimestamp(PlotGroupSpec request, int position, long timestamp) {
        // The local timestamp is converted to UTC once, and that value is used both in the
        // registry and in the task's end date.
        addIndicatorWithUtcTimestamp(request, position, DateFormats.localToUtc(timestamp));
    }

    private void addIndicatorWithUtcTimestamp(PlotGroupSpec request, int position, long utcTimestamp) {
        String streamId = nextRequestId();
        // Requires an entry for request.title to exist already; attachStream maps the new id to it
        // as the entry's secondary id.
        registry.attachStream(request.title, streamId, position, utcTimestamp);

        AddIndicatorTask task = PositionsRequests.getAddIndicatorTask();
        activeTasks.add(task);
        task.setParametersWithEndDate(accountId, streamToken, streamId, sessionKey, interval, position, utcTimestamp, request, filter, new AddIndicatorCallback2(this, task));
        task.onMessage(TSA.session.getAuthToken());
    }

    public class StreamCallback implements JobSetRequest.IndicatorCallback {

        /**
         * Holds the value of the most recent "A_Cloud" update, from any indicator, so the next
         * "B_Cloud" update can be reported together with it. It is null until the first A_Cloud
         * update arrives.
         */
        public String cloudId = null;

        @Override
        public void onUpdate(String streamId) {
            // An unknown id gives a null title. closeIndicator ignores it, but onSymbol still
            // receives null.
            String indicatorTitle = registry.lookupId(streamId);

            registry.closeIndicator(indicatorTitle);
            listener.onSymbol(indicatorTitle);
        }

        @Override
        public void onResult(List<IndicatorUpdate> indicators) {
            for (IndicatorUpdate indicator : indicators) {
                String indicatorTitle = registry.lookupId(indicator.id);
                // Updates whose id has no registered title are dropped without notice.
                if (!StringUtils.isEmpty(indicatorTitle)) {
                    switch (indicator.type) {
                        case "A_Cloud":
                            cloudId = indicator.value;
                            break;
                        case "B_Cloud":
                            // The stored cloudId is passed as the plot name, and "Cloud" as the
                            // plot type.
                            listener.onIndicatorWithCloud(indicatorTitle, "Cloud", indicator.timestamp, cloudId, indicator.value);
                            break;
                        default:
                            listener.onIndicator(indicatorTitle, indicator.type, indicator.timestamp, indicator.value);
                    }

                }
            }
        }

        @Override
        public void onComplete() {
            Analytics.logEvent("Indicator Stream Task Manager Indicator Stream: On Open");

            // running must be set before the loop, because addIndicator returns at once while it
            // is false.
            running = true;
            for (IndicatorRegistry.IndicatorEntry entry : registry.values()) {
                // putIndicator replaces this entry with a fresh one that is open and has no
                // stream. entry still points to the old object, so its stream read below is the
                // earlier value, and addIndicatorWithUtcTimestamp attaches that value, already
                // UTC, to the new entry under a second new id.
                addIndicator(entry.getRequest(), entry.getPriority());
                IndicatorRegistry.TimedValue timedValue = entry.getStream();
                if (timedValue != null) {
                    addIndicatorWithUtcTimestamp(entry.getRequest(), timedValue.count, timedValue.timestamp);
                }
            }

            // Called only after every re-add has been started.
            listener.onReady();
        }

        @Override
        public void onClose() {
            Analytics.logEvent("Indicator Stream Task Manager Indicator Stream: On Close");

            // The registry is kept so that onComplete can re-add its indicators once connect has
            // run again.
            running = false;
            streamToken = null;
            requestCounter = 0;
            connect();
        }

        @Override
        public void onFailure(StreamErrors.ErrorCode errorCode, String error) {
            Analytics.logEvent("Indicator Stream Task Manager Indicator Stream: On Error");

            // Same reset as onClose, but there is no reconnect; the listener is told about the
            // error instead.
            running = false;
            streamToken = null;
            requestCounter = 0;
            listener.onFailure(errorCode, error);
        }
    }

    /**
     * entries maps a title to its entry, idLookup maps each primary and secondary stream id to a
     * title, and keysById maps a title to its ids. hasIndicator, getIndicator and values are not
     * synchronized.
     */
    public static class IndicatorRegistry {

        public final HashMap<String, IndicatorEntry> entries = new HashMap<>();
        public final HashMap<String, String> idLookup = new HashMap<>();
        public final HashMap<String, IndicatorKeys> keysById = new HashMap<>();

        public boolean hasIndicator(String streamId) {
            return entries.get(streamId) != null;
        }

        public PlotGroupSpec getIndicator(String streamId) {
            // Throws NullPointerException when there is no entry, so check hasIndicator first, as
            // restoreIndicator does.
            return entries.get(streamId).getRequest();
        }

        public synchronized Set<String> getRelatedIds(String streamId) {
            final Set<String> ids = new HashSet<>();
            ids.add(keysById.get(streamId).primaryId);
            if (!StringUtils.isEmpty(keysById.get(streamId).secondaryId)) {
                ids.add(keysById.get(streamId).secondaryId);
            }
            return ids;
        }

        public synchronized boolean isReady(String streamId) {
            IndicatorEntry entry = entries.get(streamId);
            return entry != null && entry.isActive();
        }

        public synchronized String lookupId(String id) {
            return idLookup.get(id);
        }

        public synchronized void removeIndicator(String streamId) {
            IndicatorKeys keys = keysById.get(streamId);
            idLookup.remove(keys.primaryId);
            if (!StringUtils.isEmpty(keys.secondaryId)) {
                idLookup.remove(keys.secondaryId);
            }
            idLookup.remove(streamId);
            entries.remove(streamId);
        }

        public synchronized void closeIndicator(String streamId) {
            IndicatorEntry entry = entries.get(streamId);

            if (entry != null) {
                if (entry.getStream() != null) {
                    // drop the lookup of the attached stream id
                    idLookup.remove(keysById.get(streamId).secondaryId);
                    keysById.get(streamId).secondaryId = null;
                }
                entry.close();
            }
        }

        public synchronized void putIndicator(PlotGroupSpec request, String streamId, int position) {
            // Putting the same title again replaces its entry and resets its keys to the new id.
            // The old id's mapping stays in idLookup.
            entries.put(request.title, new IndicatorEntry(request, position));
            keysById.put(request.title, IndicatorKeys.of(streamId));
            idLookup.put(streamId, request.title);
        }

        public Collection<IndicatorEntry> values() {
            return entries.values();
        }

        public synchronized void attachStream(String streamId, String orderId, int position, long timestamp) {
            // The first parameter is the title key and the second is the new id. Both an entry and
            // keys for the title must already exist.
            entries.get(streamId).setStream(new TimedValue(position, timestamp));
            idLookup.put(orderId, streamId);
            keysById.get(streamId).secondaryId = orderId;
        }

        public synchronized void clear() {
            idLookup.clear();
            entries.clear();
        }

        /**
         * primaryId is set by putIndicator and secondaryId by attachStream; secondaryId is null
         * when no stream is attached.
         */
        private static class IndicatorKeys {
            public String primaryId;
            public String secondaryId;

            public static IndicatorKeys of(final String order) {
                final IndicatorKeys keys = new IndicatorKeys();
                keys.primaryId = order;
                keys.secondaryId = null;
                return keys;
            }
        }

        public static class IndicatorEntry {
            public final PlotGroupSpec request;
            public final int sequence;
            public boolean closed = false;
            public TimedValue stream;

            public IndicatorEntry(PlotGroupSpec request, int sequence) {
                this.request = request;
                this.sequence = sequence;
            }

            public TimedValue getStream() {
                return stream;
            }

            public PlotGroupSpec getRequest() {
                return request;
            }

            public int getPriority() {
                // A closed entry reports 1 instead of its sequence: with sequence 4 an open entry
                // gives 4 and a closed one gives 1.
                return closed ? 1 : sequence;
            }

            public boolean isActive() {
                // False only when the entry is closed and has no attached stream.
                return !closed || stream != null;
            }

            public void close() {
                closed = true;
                // Dropping the stream makes a closed entry report inactive.
                stream = null;
            }

            public void setStream(TimedValue stream) {
                this.stream = stream;
            }
        }

        public static class TimedValue {
            /**
             * Holds the position passed to attachStream; timestamp is already in UTC.
             */
            public final int count;
            public final long timestamp;

            public TimedValue(int count, long timestamp) {
                this.count = count;
                this.timestamp = timestamp;
            }
        }
    }
}

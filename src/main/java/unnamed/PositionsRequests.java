/*
 * Central source of request, provider and task objects, where each type can be replaced by
 * assigning its public static field. A getter reads its field into a local once, returns it when
 * it is non-null, and otherwise constructs a new instance from its arguments. The new instance is
 * never written back, so without an override every call yields a distinct object built from that
 * call's arguments. The fields are neither volatile nor guarded, so an assignment made on one
 * thread may not be seen by getters on another.
 */
package unnamed;

import android.content.Context;

import com.ralnobex.network.AddIndicatorTask;

// Each getter returns the instance assigned to its field, or a new one when none is set.
public class PositionsRequests {
    /**
     * Field names do not match the types they hold; each getter is named after its field, not its
     * type.
     */
    public static MenuProvider menuCache;
    public static OrderSubmitter chartCache;
    public static PositionsRequest tradeCache;
    public static BarChartStreamRequest symbolCache;
    public static DeviceRegistrationManager tickerCache;
    public static SaveAlertsRequest newsCache;
    public static AlertDefinitionsFetcher gridCache;
    public static UnregisterSubscriptionsRequest alertCache;
    public static ServiceProvider serviceCache;
    public static AlertFetcher streamCache;
    public static RowProvider rowCache;
    public static IndicatorDefinitionRequest indicatorCache;
    public static PortfolioProvider portfolioCache;
    public static AccountsTask watchlistCache;
    public static LoginRequest positionCache;
    public static AccountProvider accountCache;
    public static IndicatorStreamTaskManager settingsCache;
    public static JobSetsRequest quoteCache;
    public static SessionProvider sessionCache;
    public static JobSetRequest studyCache;
    public static TokenPoller contextCache;
    public static JobsetJobRequest orderCache;
    /**
     * Null by default like the others; only getAddIndicatorTask reads it.
     */
    public static AddIndicatorTask addIndicatorTask;

    /**
     * owner and context are used only on the fallback path; an installed override ignores them.
     */
    public static IndicatorDefinitionRequest getIndicatorCache(Object owner, Context context) {
        // Copying the field to a local means a concurrent reset to null after the check cannot
        // make this method return null.
        IndicatorDefinitionRequest instance = indicatorCache;
        if (instance != null) {
            return instance;
        }

        return new IndicatorDefinitionRequest(owner, context);
    }

    public static PortfolioProvider getPortfolioCache() {
        PortfolioProvider instance = portfolioCache;
        if (instance != null) {
            return instance;
        }

        // Returns a fresh PortfolioProvider on every call, so state set on one is not seen through
        // the next call.
        return new PortfolioProvider();
    }

    public static BarChartStreamRequest getSymbolCache() {
        BarChartStreamRequest instance = symbolCache;
        if (instance != null) {
            return instance;
        }

        return new BarChartStreamRequest();
    }

    /**
     * Example: with watchlistCache null, calls with owners A and B return two AccountsTask objects
     * built from A and B. After watchlistCache = t, both calls return t.
     */
    public static AccountsTask getWatchlistCache(Object owner) {
        AccountsTask instance = watchlistCache;
        if (instance != null) {
            return instance;
        }

        return new AccountsTask(owner);
    }

    public static AccountProvider getAccountCache(Object owner) {
        AccountProvider instance = accountCache;
        if (instance != null) {
            return instance;
        }

        return new AccountProvider(owner);
    }

    public static LoginRequest getPositionCache(Object owner) {
        LoginRequest instance = positionCache;
        if (instance != null) {
            return instance;
        }

        return new LoginRequest(owner);
    }

    public static SessionProvider getSessionCache(Object owner) {
        SessionProvider instance = sessionCache;
        if (instance != null) {
            return instance;
        }

        return SessionType.Regular;
    }

    /**
     * Unlike the other methods, this one has no override slot, so it always constructs a new
     * request.
     */
    public static WatchListMigrateRequest createWatchListMigrateRequest(Object owner) {
        return new WatchListMigrateRequest(owner);
    }

    public static MenuProvider getMenuCache(Object owner) {
        MenuProvider instance = menuCache;
        if (instance != null) {
            return instance;
        }

        return new MenuProvider(owner);
    }

    public static OrderSubmitter getChartCache(Object owner) {
        OrderSubmitter instance = chartCache;
        if (instance != null) {
            return instance;
        }

        return new OrderSubmitter(owner);
    }

    public static PositionsRequest getTradeCache(Object owner) {
        PositionsRequest instance = tradeCache;
        if (instance != null) {
            return instance;
        }

        return new PositionsRequest(owner);
    }

    public static DeviceRegistrationManager getTickerCache(Object owner) {
        DeviceRegistrationManager instance = tickerCache;
        if (instance != null) {
            return instance;
        }

        return new DeviceRegistrationManager(owner);
    }

    public static SaveAlertsRequest getNewsCache(Object owner) {
        SaveAlertsRequest instance = newsCache;
        if (instance != null) {
            return instance;
        }

        return new SaveAlertsRequest(owner);
    }

    public static ServiceProvider getServiceCache(Object owner) {
        ServiceProvider instance = serviceCache;
        if (instance != null) {
            return instance;
        }

        return new ServiceProvider(owner);
    }

    public static UnregisterSubscriptionsRequest getAlertCache(Object owner) {
        UnregisterSubscriptionsRequest instance = alertCache;
        if (instance != null) {
            return instance;
        }

        return new UnregisterSubscriptionsRequest(owner);
    }

    public static AddIndicatorTask getAddIndicatorTask() {
        AddIndicatorTask instance = addIndicatorTask;
        if (instance != null) {
            return instance;
        }

        // The fallback passes null to the AddIndicatorTask constructor, so no owner is supplied on
        // this path.
        return new AddIndicatorTask(null);
    }

    public static RowProvider getRowCache(Object owner) {
        RowProvider instance = rowCache;
        if (instance != null) {
            return instance;
        }

        return new RowProvider(owner);
    }

    public static AlertFetcher getStreamCache(Object owner) {
        AlertFetcher instance = streamCache;
        if (instance != null) {
            return instance;
        }

        return new AlertFetcher(owner);
    }

    /**
     * Takes no owner; the fallback constructs with null instead, as getOrderCache does.
     */
    public static JobSetsRequest getQuoteCache() {
        JobSetsRequest instance = quoteCache;
        if (instance != null) {
            return instance;
        }

        return new JobSetsRequest(null);
    }

    public static JobSetRequest getStudyCache() {
        JobSetRequest instance = studyCache;
        if (instance != null) {
            return instance;
        }

        // No arguments at all, so every fallback JobSetRequest is built the same way.
        return new JobSetRequest();
    }

    public static IndicatorStreamTaskManager getSettingsCache() {
        IndicatorStreamTaskManager instance = settingsCache;
        if (instance != null) {
            return instance;
        }

        return new IndicatorStreamTaskManager();
    }

    public static JobsetJobRequest getOrderCache() {
        JobsetJobRequest instance = orderCache;
        if (instance != null) {
            return instance;
        }

        return new JobsetJobRequest(null);
    }

    /**
     * Takes a context rather than an owner; a set override is returned for any context.
     */
    public static TokenPoller getContextCache(Context context) {
        TokenPoller instance = contextCache;
        if (instance != null) {
            return instance;
        }

        return new TokenPoller(context);
    }

    /**
     * A non-null gridCache wins; otherwise a new fetcher is built for owner.
     */
    public static AlertDefinitionsFetcher getGridCache(Object owner) {
        AlertDefinitionsFetcher instance = gridCache;
        if (instance != null) {
            return instance;
        }

        return new AlertDefinitionsFetcher(owner);
    }
}

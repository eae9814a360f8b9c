package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.newrelic.agent.android.NewRelic;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's usage events: each one is recorded as a New Relic custom event, with the app version that
 * initialize reads; a page-view style event may also be left as a breadcrumb for crash reports.
 */
public final class Analytics {
    private static final String TAG = LogHelper.makeTag(Analytics.class);
    private static final String EVENT_TYPE = "MobileTrading";
    private static final String APP_VERSION = "App Version";
    private static String appVersion = "";

    private Analytics() {
    }

    public static void initialize(Context context) {
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "no package info", e);
        }
    }

    public static void logEvent(String name) {
        logEvent(name, null, false);
    }

    public static void logEvent(String name, Map<String, String> params) {
        logEvent(name, params, false);
    }

    public static void logEventWithParam(String name, String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        logEvent(name, params, false);
    }

    /** Records the event; with breadcrumb set it is also left in the trail that crash reports carry. */
    public static void logEvent(String name, Map<String, String> params, boolean breadcrumb) {
        Map<String, Object> attributes = new HashMap<>();
        if (params != null) {
            attributes.putAll(params);
        }
        attributes.put(APP_VERSION, appVersion);
        Log.d(TAG, name + " " + attributes);
        NewRelic.recordCustomEvent(EVENT_TYPE, name, attributes);
        if (breadcrumb) {
            NewRelic.recordBreadcrumb(name, attributes);
        }
    }

    public static Event createEvent(String name) {
        return new Event(name);
    }

    /** An event whose parameters are added one by one before it is sent. */
    public static final class Event {
        private final String name;
        private final Map<String, String> params = new HashMap<>();

        Event(String name) {
            this.name = name;
        }

        public Event addParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        public void send() {
            logEvent(name, params, false);
        }
    }
}

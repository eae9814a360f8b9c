/*
 * The app-wide (not per-user) preferences: server environment, custom endpoint, live/simulated
 * trading, preview (demo) mode, push tokens, watch-list debug flags and the time the app last went
 * to the background. Each value has one key (DebugOptionsDialog writes the environment through the
 * Network/Lightspeed/UseCustomEnvironment/CustomEnvironmentUrl setters). Without SharedPreferences (NullGlobalPreferences) reads give the defaults
 * and writes are dropped.
 */
package unnamed;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ralnobex.network.TSNetwork;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PreferenceStore {
    /**
     * Both target keys hold a TSNetwork.Target enum name as a string.
     */
    public static final String API_TARGET = "api_target";
    public static final String REGION_TARGET = "region_target";
    public static final String CUSTOM_ENDPOINT_ENABLED = "custom_endpoint_enabled";
    public static final String CUSTOM_ENDPOINT = "custom_endpoint";
    public static final String SIMULATION = "simulation";
    public static final String PREVIEW_MODE = "preview_mode";
    public static final String SPY_INDEX = "spy_index";

    /**
     * May be null. Every read then returns its default, and every write and clear() does nothing.
     */
    public final SharedPreferences prefs;

    public PreferenceStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    private String getString(String key, String def) {
        return prefs != null ? prefs.getString(key, def) : def;
    }

    private boolean getBoolean(String key, boolean def) {
        return prefs != null ? prefs.getBoolean(key, def) : def;
    }

    /**
     * The stored type follows the runtime type. A Boolean goes through putBoolean and a Long
     * through putLong, so the long from setLastBackgroundTime is read back by getLong. Anything
     * else is stored as text, so an Integer 5 becomes "5", and null stays null.
     */
    private void put(String key, Object value) {
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value != null ? value.toString() : null);
        }
        // commit writes synchronously before returning; its success flag is not checked.
        editor.commit();
    }

    /**
     * A missing key and an unknown name both give Production. valueOf throws
     * IllegalArgumentException on the unknown name, and that is caught here.
     */
    private TSNetwork.Target getTarget(String key) {
        try {
            return TSNetwork.Target.valueOf(getString(key, TSNetwork.Target.Production.name()));
        } catch (IllegalArgumentException e) {
            return TSNetwork.Target.Production;
        }
    }

    // Server environment (TSNetwork's names first, DebugOptionsDialog's names on the same keys)
    public TSNetwork.Target getApiTarget() { return getTarget(API_TARGET); }
    /**
     * Stores a null target as a null string. SharedPreferences treats that as removing the key, so
     * getApiTarget then falls back to Production.
     */
    public void setNetworkTarget(TSNetwork.Target target) { put(API_TARGET, target != null ? target.name() : null); }

    public TSNetwork.Target getRegionTarget() { return getTarget(REGION_TARGET); }
    /**
     * Writes the REGION_TARGET key that getRegionTarget reads.
     */
    public void setLightspeedTarget(TSNetwork.Target target) { put(REGION_TARGET, target != null ? target.name() : null); }

    public boolean isCustomEndpointEnabled() { return getBoolean(CUSTOM_ENDPOINT_ENABLED, false); }
    public void setUseCustomEnvironment(boolean enabled) { put(CUSTOM_ENDPOINT_ENABLED, enabled); }

    /**
     * An empty string when no endpoint is stored.
     */
    public String getCustomEndpoint() { return getString(CUSTOM_ENDPOINT, ""); }
    public void setCustomEnvironmentUrl(String url) { put(CUSTOM_ENDPOINT, url); }

    // Live or simulated trading
    public boolean isSimulation() { return getBoolean(SIMULATION, false); }
    public void setSimulation(boolean simulation) { put(SIMULATION, simulation); }
    /**
     * Derived from the simulation flag; no key of its own.
     */
    public boolean isLive() { return !isSimulation(); }

    // Preview (demo) mode: no user signed in, trading off
    public boolean isPreviewMode() { return getBoolean(PREVIEW_MODE, false); }
    public void setPreviewMode(boolean preview) { put(PREVIEW_MODE, preview); }
    /** The default quote list shows SPY instead of the index. */
    public boolean isSpyIndex() { return getBoolean(SPY_INDEX, false); }

    // Watch-list debug flags
    public boolean isForceWatchlistServerMode() { return getBoolean("force_watchlist_server_mode", false); }
    /**
     * These debug keys are inline strings rather than constants, so a reader and its writer must
     * spell them alike.
     */
    public void setForceWatchlistServerMode(boolean force) { put("force_watchlist_server_mode", force); }
    public boolean isForceWatchlistMigration() { return getBoolean("force_watchlist_migration", false); }
    public void setForceWatchlistMigration(boolean force) { put("force_watchlist_migration", force); }

    // Push tokens
    public String getFcmToken() { return getString("fcm_token", ""); }
    public void setFCMToken(String token) { put("fcm_token", token); }
    public String getRegisteredFcmToken() { return getString("registered_fcm_token", ""); }
    /**
     * Writes the "registered_fcm_token" key, which getRegisteredFcmToken reads.
     */
    public void setRegisteredDeviceId(String token) { put("registered_fcm_token", token); }
    public void setDeviceId(String id) { put("device_id", id); }
    public void setSubscriptionId(String id) { put("subscription_id", id); }
    /**
     * Topics are stored as a Gson JSON array. A missing key parses "[]" into an empty list, and
     * the result is a new mutable ArrayList.
     */
    public List<MarketTopic> getNotificationTopics() {
        MarketTopic[] topics = new Gson().fromJson(getString("notification_topics", "[]"), MarketTopic[].class);
        return new ArrayList<>(Arrays.asList(topics));
    }
    public void setNotificationTopics(List<MarketTopic> topics) { put("notification_topics", new Gson().toJson(topics)); }
    // Crypto symbols the login response lists (CryptoSymbols)
    public List<String> getStoredSymbols() { return Arrays.asList(new Gson().fromJson(getString("crypto_symbols", "[]"), String[].class)); }
    /**
     * Symbols are stored as a JSON array. getStoredSymbols wraps the parsed array in a fixed-size
     * list, and isCryptoEnabled is true once one or more symbols are stored.
     */
    public void setStoredSymbols(List<String> symbols) { put("crypto_symbols", new Gson().toJson(symbols)); }
    /** Crypto trading is offered when the login listed crypto symbols. */
    public boolean isCryptoEnabled() { return !getStoredSymbols().isEmpty(); }

    // Saved login
    public CredentialStore getCredentialStore() {
        try {
            // A missing or unknown name both give CredentialStore.None.
            return CredentialStore.valueOf(getString("credential_store", CredentialStore.None.name()));
        } catch (IllegalArgumentException e) {
            return CredentialStore.None;
        }
    }
    public void setCredentialStore(CredentialStore store) { put("credential_store", store.name()); }
    public boolean isRememberUsername() { return getBoolean("remember_username", false); }
    public void setRememberUsername(boolean remember) { put("remember_username", remember); }
    /**
     * Unlike the other strings, the default here is null rather than empty.
     */
    public String getSavedUsername() { return getString("saved_username", null); }
    public void setSavedUsername(String name) { put("saved_username", name); }
    public String getPassword() { return getString("saved_password", ""); }
    public void setPassword(String password) { put("saved_password", password); }
    /** The AesUtil key the saved password is encrypted with. */
    public String getLocalKey() { return getString("local_key", ""); }
    public void setLocalKey(String key) { put("local_key", key); }

    /**
     * Is 0 when the time was never saved or there are no prefs.
     */
    public long getLastBackgroundTime() { return prefs != null ? prefs.getLong("last_background_time", 0L) : 0L; }
    public void setLastBackgroundTime(long time) { put("last_background_time", time); }

    public void clear() {
        if (prefs != null) {
            // Removes every key, environment and saved login included, so each getter afterwards
            // returns its default.
            prefs.edit().clear().commit();
        }
    }
}

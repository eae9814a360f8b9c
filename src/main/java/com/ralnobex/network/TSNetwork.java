package com.ralnobex.network;

import android.net.Uri;
import android.os.Build;

import com.ralnobex.MobileTrading.TSA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.LogHelper;

public class TSNetwork {
    public static final String LOG_TAG = LogHelper.makeTag(TSNetwork.class);
    public static boolean overrideEnabled;

    public static Uri.Builder getApiHostBuilder() {
        if (TSA.globalPreferences.getApiTarget() == Target.Eng) {
            return Uri.parse("https://api.eng.broker.example").buildUpon();
        }
        return Uri.parse("https://api.broker.example").buildUpon();
    }

    public static Uri.Builder getEnvironmentBuilder() {
        Uri.Builder uriBuilder = getRootBuilder();
        if (TSA.globalPreferences.isSimulation()) {
            uriBuilder.appendEncodedPath("sim");
        }
        else {
            uriBuilder.appendEncodedPath("live");
        }
        return uriBuilder;
    }

    public static Uri.Builder getDataBuilder() {
        // The data path hangs off the root directly, with no sim or live segment.
        return getRootBuilder().appendEncodedPath("data");
    }

    public static String getDeviceName() {
        String manufacturer = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        // A case-sensitive prefix check avoids repeating the maker: maker "Acme" with model "Acme
        // X1" gives "Acme X1", and model "X1" also gives "Acme X1".
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }

    public static boolean isOverrideEnabled() {
        return overrideEnabled;
    }

    public static Target[] getTargets() {
        return Target.values();
    }

    public static Uri.Builder getRootBuilder() {
        if (TSA.globalPreferences.isCustomEndpointEnabled()) {
            // A custom endpoint replaces the host, /mobile and region segments entirely;
            // getEnvironmentBuilder still adds the sim or live segment.
            return Uri.parse(TSA.globalPreferences.getCustomEndpoint()).buildUpon();
        } else {
            Uri.Builder uriBuilder = getApiHostBuilder();
            uriBuilder.appendEncodedPath("mobile");
            if (TSA.globalPreferences.getRegionTarget() == Target.Eng) {
                uriBuilder.appendEncodedPath("us-eng");
            } else {
                uriBuilder.appendEncodedPath("us");
            }
            return uriBuilder;
        }
    }

    public static Uri.Builder getApiV2Builder() {
        return getEnvironmentBuilder().appendEncodedPath("v2");
    }

    public static String getUserAgent() {
        // Fills in the app version and build number, the SDK level and the device name.
        return String.format("MobileTrading/%s:%s (Android SDK Version %s, Device %s)", "4.19.2", 484,
                Build.VERSION.SDK_INT, getDeviceName());
    }

    public static void putAuthorization(Map<String, String> headers, String auth) {
        headers.put("Authorization", "Bearer " + auth);
    }

    public static Map<String, String> buildHeaders(String auth) {
        Map<String, String> headers = new HashMap<>();
        putAuthorization(headers, auth);
        headers.put("User-Agent", getUserAgent());
        // The language tag follows the device's default locale, such as "en-US".
        headers.put("Accept-Language", Locale.getDefault().toLanguageTag());
        headers.put("Accept", "application/json");
        return headers;
    }

    // Names other classes call: the environment root (<root>/{sim|live}), its v2 API, the root, and
    // the request headers with the bearer token.
    public static Uri.Builder baseUriBuilder() { return getEnvironmentBuilder(); }
    public static Uri.Builder apiUriBuilder() { return getApiV2Builder(); }
    public static Uri.Builder apiV2Builder() { return getApiV2Builder(); }
    public static Uri.Builder rootBuilder() { return getRootBuilder(); }
    public static Map<String, String> authHeaders(String auth) { return buildHeaders(auth); }
    public static Map<String, String> requestHeaders(String auth) { return buildHeaders(auth); }

    /**
     * Chooses between the two hosts in getApiHostBuilder and between the us and us-eng segments in
     * getRootBuilder.
     */
    public enum Target {
        Production,
        Eng
    }
}

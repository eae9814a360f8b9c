/*
 * Singleton facade over PlayServicesUtil for checking Play services availability. Most methods
 * delegate directly. This class adds three things: it maps user-resolvable errors to 18, it builds
 * the user-agent string, and it chooses a resolution Intent per error code, which
 * getErrorResolutionPendingIntent then wraps in a PendingIntent.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class GoogleApiAvailabilityHelper {
    public static final GoogleApiAvailabilityHelper INSTANCE = new GoogleApiAvailabilityHelper();
    /**
     * Copied once at class load. It serves as the default minimum version and as the number in the
     * user-agent prefix.
     */
    public static final int REQUIRED_VERSION = PlayServicesUtil.REQUIRED_VERSION;

    public static GoogleApiAvailabilityHelper getInstance() {
        return INSTANCE;
    }

    public int getErrorCode(Context context) {
        return PlayServicesUtil.getErrorCode(context);
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return getErrorCodeWithResolution(context, REQUIRED_VERSION);
    }

    public int getErrorCodeWithResolution(Context context, int minVersion) {
        int errorCodeWithResolution = PlayServicesUtil.getErrorCodeWithResolution(context, minVersion);
        // Any code that PlayServicesUtil deems user-resolvable is reported as 18; all other codes
        // pass through unchanged.
        return PlayServicesUtil.isUserResolvable(context, errorCodeWithResolution) ? 18 : errorCodeWithResolution;
    }

    public boolean isUserResolvable(Context context, int errorCode) {
        return PlayServicesUtil.isUserResolvable(context, errorCode);
    }

    public void ensureAvailable(Context context, int minVersion) throws CodedIntent, StatusException2 {
        PlayServicesUtil.ensureAvailable(context, minVersion);
    }

    public String getErrorString(int errorCode) {
        return PlayServicesUtil.getErrorString(errorCode);
    }

    public boolean isUserRecoverableError(int errorCode) {
        return PlayServicesUtil.isUserRecoverableError(errorCode);
    }

    /**
     * Builds "gcore_" + REQUIRED_VERSION + "-" + source + "-" + package name + "-" + versionCode.
     * A missing piece leaves its segment empty but keeps the dashes, so a null context and a null
     * source give "gcore_" + REQUIRED_VERSION + "---".
     */
    public static String buildUserAgent(Context context, String source) {
        StringBuilder sb = new StringBuilder();
        sb.append("gcore_");
        sb.append(REQUIRED_VERSION);
        sb.append("-");
        if (!TextUtils.isEmpty(source)) {
            sb.append(source);
        }
        sb.append("-");
        if (context != null) {
            sb.append(context.getPackageName());
        }
        sb.append("-");
        if (context != null) {
            // A failed package lookup leaves the version segment empty instead of failing the
            // call.
            try {
                sb.append(PackageHelper.from(context).getPackageInfo(context.getPackageName(), 0).versionCode);
            } catch (PackageManager.NameNotFoundException unused) {
            }
        }
        return sb.toString();
    }

    @Deprecated
    public Intent getErrorResolutionIntent(int errorCode) {
        // Because the context is null, this overload never takes the instant-app branch and builds
        // its user agent without package details.
        return getErrorResolutionIntent(null, errorCode, null);
    }

    public Intent getErrorResolutionIntent(Context context, int errorCode, String source) {
        // Codes 1 and 2 get a market intent that carries the user agent, or an update intent
        // inside an instant app. Code 3 gets a plain market intent, and every other code gets
        // null.
        if (errorCode == 1 || errorCode == 2) {
            return (context == null || !InstantApps.isInstantApp(context)) ? IntentBuilder.createMarketIntent("com.google.android.gms", buildUserAgent(context, source)) : IntentBuilder.createUpdateIntent();
        }
        if (errorCode != 3) {
            return null;
        }
        return IntentBuilder.createMarketIntent("com.google.android.gms");
    }

    public PendingIntent getErrorResolutionPendingIntent(Context context, int errorCode, int requestCode) {
        return getErrorResolutionPendingIntent(context, errorCode, requestCode, null);
    }

    public PendingIntent getErrorResolutionPendingIntent(Context context, int errorCode, int requestCode, String source) {
        Intent errorResolutionIntent = getErrorResolutionIntent(context, errorCode, source);
        // No intent means no PendingIntent, so callers must handle a null result.
        if (errorResolutionIntent == null) {
            return null;
        }
        // 134217728 is PendingIntent.FLAG_UPDATE_CURRENT, so an existing matching PendingIntent
        // with the same request code has its extras replaced.
        return PendingIntent.getActivity(context, requestCode, errorResolutionIntent, 134217728);
    }

    public void showErrorNotification(Context context) {
        PlayServicesUtil.showErrorNotification(context);
    }

    public boolean isPlayServicesPresent(Context context, String packageName) {
        return PlayServicesUtil.isPlayServicesPresent(context, packageName);
    }
}

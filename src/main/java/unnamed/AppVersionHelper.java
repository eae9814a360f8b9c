/*
 * The app's installed version (name and code, from the package manager) and whether the device
 * can place phone calls.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

public final class AppVersionHelper {

    private AppVersionHelper() {
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /** True when the device has telephony and something answers a dial intent. */
    public static boolean canMakeCalls(Context context) {
        if (context == null || !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            return false;
        }
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"));
        return dial.resolveActivity(context.getPackageManager()) != null;
    }
}

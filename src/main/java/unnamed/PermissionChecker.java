/*
 * A Runnable that reports the current grant state of a set of permissions back to an activity. It
 * asks the package manager about each permission for the app's own package and passes the results
 * to the activity's onRequestPermissionsResult with the stored request code.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

public final class PermissionChecker implements Runnable {
    public final Activity activity;
    public final int requestCode;
    public final String[] permissions;

    public PermissionChecker(String[] permissions1, Activity activity1, int i) {
        permissions = permissions1;
        activity = activity1;
        requestCode = i;
    }

    @Override
    public void run() {
        int permissions1[] = new int[permissions.length];
        PackageManager packageManager = activity.getPackageManager();
        String s = activity.getPackageName();
        int i = permissions.length;

        // Results line up by index, so permissions1[j] is the grant code for permissions[j].
        for (int j = 0; j < i; j++)
            permissions1[j] = packageManager.checkPermission(permissions[j], s);

        ((PermissionSupport.PermissionResultListener) activity).onRequestPermissionsResult(requestCode, permissions, permissions1);
    }
}

/*
 * Two static helpers. One checks whether a package offers a Custom Tabs service whose resolved
 * intent filter has a given category. The other exposes a file to another package through a
 * FileProvider URI with read permission, then passes that URI to a callback.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class ShareHelper {
  public static boolean hasCustomTabsService(Context context, String packageName, String category) {
    final Intent serviceIntent = new Intent().setAction(
        "android.support.customtabs.action.CustomTabsService").setPackage(packageName);
    final ResolveInfo resolveInfo =
        context.getPackageManager().resolveService(serviceIntent, PackageManager.GET_RESOLVED_FILTER);
    // Null when the package has no matching service. The filter is returned only because
    // GET_RESOLVED_FILTER was requested.
    if (resolveInfo == null) return false;
    final IntentFilter filter = resolveInfo.filter;
    if (filter == null) return false;
    return filter.hasCategory(category);
  }

  public static boolean shareFile(Context context, File file, String autority, String packageName, UriCallback callback) {
    final Uri uri = FileProvider.getUriForFile(context, autority, file);
    // Read access is granted to the target package before the URI is handed on. The callback's
    // result becomes the return value.
    context.grantUriPermission(
        packageName,
        uri,
        Intent.FLAG_GRANT_READ_URI_PERMISSION);
    return callback.receiveFile(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION, null);
  }
}

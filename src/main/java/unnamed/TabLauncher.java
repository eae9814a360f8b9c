/*
 * Opens a TabRequest's page in a custom tab (the served androidx.browser), then runs the given
 * task, such as arming the "return to app" dialog for when the activity resumes.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsSession;

public class TabLauncher {
    public final Activity activity;

    public TabLauncher(Activity activity) {
        this.activity = activity;
    }

    public void launch(TabRequest request, @Nullable CustomTabsSession session, @Nullable Runnable onLaunched) {
        CustomTabsIntent.Builder builder = session == null ? new CustomTabsIntent.Builder() : new CustomTabsIntent.Builder(session);
        builder.build().launchUrl(activity, request.uri);
        if (onLaunched != null) {
            onLaunched.run();
        }
    }
}
